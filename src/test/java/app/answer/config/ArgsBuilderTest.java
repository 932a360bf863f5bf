/*
 * Checks that ArgsBuilder.of works on a copy of the given Bundle. Values that were already in it
 * and values put through the builder both reach the fragment's arguments, while the caller's
 * Bundle gains no new key.
 */
package app.answer.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArgsBuilderTest {
    @Test
    public void argumentsAreCopiedIntoTheFragment() {
        Bundle given = new Bundle();
        given.putInt("id", 7);
        Fragment fragment = ArgsBuilder.of(given).putString("name", "q").attachArguments(new Fragment());
        assertEquals(7, fragment.getArguments().getInt("id"));
        assertEquals("q", fragment.getArguments().getString("name"));
        assertFalse(given.containsKey("name"));
    }
}
