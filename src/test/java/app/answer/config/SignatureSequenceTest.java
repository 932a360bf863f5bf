/*
 * Round-trips a SignatureSequence of an object id and two integers, r and s, through its encoding
 * and back. It also checks that getInstance rejects a foreign object, a list in the wrong order
 * and a list that is too short. It then checks the length header of a long list.
 */
package app.answer.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.math.BigInteger;
import java.util.NoSuchElementException;
import org.junit.Test;

public class SignatureSequenceTest {

    @Test
    public void encodesToListAndReadsBack() {
        ObjectId oid = new ObjectId("1.2.840.113549");
        // s is -129, which takes two content bytes as a two's complement DER integer, while 1
        // takes one.
        Primitive list = new SignatureSequence(oid, 1, -129).toASN1Primitive();
        assertArrayEquals(new byte[] {0x30, 0x0f, 0x06, 0x06, 0x2a, (byte) 0x86, 0x48, (byte) 0x86,
                (byte) 0xf7, 0x0d, 0x02, 0x01, 0x01, 0x02, 0x02, (byte) 0xff, 0x7f}, list.getEncoded());

        SignatureSequence back = SignatureSequence.getInstance(list);
        assertSame(oid, back.getOid());
        assertEquals(BigInteger.ONE, back.getR());
        assertEquals(BigInteger.valueOf(-129), back.getS());
    }

    @Test
    public void refusesWrongObjects() {
        assertThrows(IllegalArgumentException.class, () -> SignatureSequence.getInstance("x"));
        Collector swapped = new VectorCollector();
        swapped.add(new IntegerValue(1));
        swapped.add(new ObjectId("1.2"));
        swapped.add(new IntegerValue(2));
        // An integer in the object id's place fails with IllegalArgumentException. A list holding
        // only the id runs out of elements and throws NoSuchElementException instead.
        assertThrows(IllegalArgumentException.class, () -> SignatureSequence.getInstance(new ListEncoder(swapped)));
        Collector shortList = new VectorCollector();
        shortList.add(new ObjectId("1.2"));
        assertThrows(NoSuchElementException.class, () -> SignatureSequence.getInstance(new ListEncoder(shortList)));
    }

    @Test
    public void longListTakesLongFormLength() {
        Collector collector = new VectorCollector();
        for (int i = 0; i < 50; i++) {
            collector.add(new IntegerValue(i));
        }
        byte[] encoded = new ListEncoder(collector).getEncoded();
        // Each of the 50 integers is below 128, so each encodes in 3 bytes, giving 150 content
        // bytes. Past 127 the length takes the long form, so the header is 3 bytes and the total
        // 153.
        assertEquals(153, encoded.length);
        assertArrayEquals(new byte[] {0x30, (byte) 0x81, (byte) 150, 0x02, 0x01, 0x00},
                java.util.Arrays.copyOf(encoded, 6));
    }
}
