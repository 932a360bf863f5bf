/*
 * Checks that RecipientIdentifier.fromObject wraps a SingleRecipient, a GroupRecipient or a
 * RecipientAddress and exposes the same objects again through getRecipient and getAddress. It also
 * checks that anything else is refused. The group case is the only one of the three whose isGroup
 * is true. Its address carries an implicitly tagged encoding rather than the object id instance.
 */
package app.answer.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RecipientIdentifierTest {

    @Test
    public void wrapsSingleGroupAndAddress() {
        IntegerValue serial = new IntegerValue(5);
        SingleRecipient single = new SingleRecipient(serial);
        RecipientIdentifier bySingle = RecipientIdentifier.fromObject(single);
        assertFalse(bySingle.isGroup());
        assertSame(single, bySingle.getRecipient());
        assertSame(serial, bySingle.getAddress().getPrimitive());

        GroupRecipient group = new GroupRecipient(new ObjectId("1.2.3"));
        RecipientIdentifier byGroup = RecipientIdentifier.fromObject(group);
        assertTrue(byGroup.isGroup());
        assertSame(group, byGroup.getRecipient());
        // Implicit tag [0] in place of the object id's own tag.
        assertArrayEquals(new byte[] {(byte) 0x80, 0x02, 0x2a, 0x03},
                byGroup.getAddress().getPrimitive().getEncoded());

        RecipientAddress address = new RecipientAddress(serial);
        RecipientIdentifier byAddress = RecipientIdentifier.fromObject(address);
        assertFalse(byAddress.isGroup());
        assertSame(address, byAddress.getAddress());
        assertSame(serial, byAddress.getRecipient().getAddress().getPrimitive());
        // Passing an identifier back through fromObject returns that same instance, not a new
        // wrapper.
        assertSame(byAddress, RecipientIdentifier.fromObject(byAddress));
    }

    @Test
    public void refusesWrongObjects() {
        assertThrows(IllegalArgumentException.class, () -> RecipientIdentifier.fromObject("x"));
        // An address must hold a serial number to be read as a single recipient.
        RecipientIdentifier byOid = new RecipientIdentifier(new RecipientAddress(new ObjectId("1.2")));
        assertThrows(IllegalArgumentException.class, byOid::getRecipient);
    }
}
