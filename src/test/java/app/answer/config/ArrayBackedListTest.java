/*
 * Shows that contains compares by reference, so an equal but separate String is not found.
 */
package app.answer.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ArrayBackedListTest {
    @Test
    public void containsMatchesByIdentity() {
        String s = new String("a");
        ArrayBackedList<String> list = new ArrayBackedList<>(new String[] {s});
        assertTrue(list.contains(s));
        assertFalse(list.contains(new String("a")));
    }
}
