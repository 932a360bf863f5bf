/*
 * Checks both ways of building a RetryAfter: from a date and a count of seconds, and by wrapping a
 * RetryAfterValue whose seconds are null. In the second case hasSeconds is false and getSeconds
 * throws IllegalStateException instead of returning a default.
 */
package app.answer.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Date;

public class RetryAfterTest {
    @Test
    public void givesItsDateAndSeconds() {
        // An HTTP-date has whole seconds.
        Date date = new Date(1_700_000_123_000L);
        RetryAfter retryAfter = new RetryAfter(date, 120);
        assertEquals(date, retryAfter.getDate());
        assertTrue(retryAfter.hasSeconds());
        assertEquals(120, retryAfter.getSeconds());
    }

    @Test
    public void withoutSecondsAskingForThemFails() {
        RetryAfter retryAfter =
                new RetryAfter(new RetryAfterValue(new HttpDateValue(new Date(0)), null));
        // The date comes through the wrapped HttpDateValue unchanged.
        assertEquals(new Date(0), retryAfter.getDate());
        assertFalse(retryAfter.hasSeconds());
        assertThrows(IllegalStateException.class, retryAfter::getSeconds);
    }
}
