/*
 * Checks the launch counters and the last bind code in OpenPreferences after initContext. The
 * guide and notify counts start at 1 and rise by one per increment. The normal count stays at 1
 * when untouched, and the bind code starts empty.
 */
package app.answer.config;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OpenPreferencesTest {
    @Test
    public void launchCountersAndLastBindCode() {
        OpenPreferences prefs = OpenPreferences.getInstance();
        prefs.initContext(RuntimeEnvironment.getApplication());
        // A starting count of 1 relies on a fresh application's preferences; two increments then
        // give 3.
        assertEquals(1, prefs.getGuideTimes());
        prefs.incrementGuideTimes();
        prefs.incrementGuideTimes();
        prefs.incrementNotifyTimes();
        assertEquals(3, prefs.getGuideTimes());
        assertEquals(2, prefs.getNotifyTimes());
        assertEquals(1, prefs.getNormalTimes());
        assertEquals("", prefs.getLastWxBindCode());
        prefs.setLastWxBindCode("c1");
        assertEquals("c1", prefs.getLastWxBindCode());
    }
}
