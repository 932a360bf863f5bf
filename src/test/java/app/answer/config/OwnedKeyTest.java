/*
 * Checks OwnedKey equality. An OwnedKey equals another built from the identical key object and
 * owner. It is unequal to one built from an equal-valued copy of the key, to one with another
 * owner of the same name, and to the bare key. Its hashCode still matches for the key copy.
 */
package app.answer.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class OwnedKeyTest {
    @Test
    public void equalWhenTheSameKeyObjectHasAnEqualOwner() {
        KeyOwner owner = new KeyOwner("owner");
        String key = "key";
        OwnedKey ownedKey = new OwnedKey(key, owner);

        assertEquals(ownedKey, new OwnedKey(key, owner));
        assertEquals(ownedKey.hashCode(), new OwnedKey(key, owner).hashCode());
        // An equal key that is another object is another key, though it hashes alike.
        OwnedKey copy = new OwnedKey(new String(key), owner);
        assertNotEquals(ownedKey, copy);
        assertEquals(ownedKey.hashCode(), copy.hashCode());
        // A second KeyOwner with the same name counts as a different owner here.
        assertNotEquals(ownedKey, new OwnedKey(key, new KeyOwner("owner")));
        // An OwnedKey is not equal to its own bare key string.
        assertNotEquals(ownedKey, key);
    }
}
