/*
 * Checks that every ActivityStack instance works on one shared stack: an activity added through a
 * second instance shows up in the first and in the static getActivities(). It also fixes these
 * behaviours: adding null, contains(null), an empty removeAll and retainAll(null) all return false
 * and change nothing, and get past the end returns null instead of throwing.
 */
package app.answer.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityStackTest {
    @Test
    public void oneStackRefusingNullsAndEmptyBulkChanges() {
        ActivityStack first = new ActivityStack();
        // Starts from an empty stack, because the stack is shared and earlier activity could have
        // left entries on it.
        first.clear();
        Activity a = new Activity();
        Activity b = new Activity();
        assertTrue(first.add(a));
        assertFalse(first.add(null));
        assertTrue(new ActivityStack().addAll(Arrays.asList(b)));
        assertSame(b, ActivityStack.getActivities().peek());
        assertTrue(first.contains(b));
        assertFalse(first.contains(null));
        assertFalse(first.removeAll(Collections.emptyList()));
        assertFalse(first.retainAll(null));
        assertEquals(2, first.size());
        assertEquals(Arrays.asList(a, b), first.subList(0, 2));
        assertEquals(null, first.get(2));
        assertTrue(first.retainAll(Arrays.asList(b)));
        assertEquals(Arrays.asList(b), ActivityStack.getActivities());
    }
}
