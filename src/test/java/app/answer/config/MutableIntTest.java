/*
 * Checks MutableInt arithmetic and comparison, including that double arguments are truncated and
 * that int overflow wraps.
 */
package app.answer.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MutableIntTest {
    @Test
    public void arithmeticAndComparison() {
        MutableInt n = new MutableInt("5");
        // Trace: the call returns 5, and 2.9 is truncated to 2, giving 7. Subtracting 10 gives −3.
        // The increment returns −3 and leaves −2. The decrement gives −3. Subtracting 4 leaves −7.
        assertEquals(5, n.getAndAdd(2.9));
        assertEquals(7, n.addAndGet(-10) + 10);
        assertEquals(-3, n.getAndIncrement());
        assertEquals(-3, n.decrementAndGet());
        n.subtract(Integer.valueOf(4));
        assertEquals(Integer.valueOf(-7), n.getValue());
        n.setValue(Integer.MAX_VALUE);
        n.increment();
        // MAX_VALUE + 1 wraps around to MIN_VALUE, which then compares below MAX_VALUE.
        assertEquals(Integer.MIN_VALUE, n.intValue());
        assertTrue(n.compareTo(new MutableInt(Integer.MAX_VALUE)) < 0);
        assertTrue(new MutableInt(1).compareTo(new MutableInt(-1)) > 0);
        // 3.5 is truncated to 3, so the two values compare equal.
        assertEquals(0, new MutableInt(3).compareTo(new MutableInt(3.5)));
    }
}
