/*
 * Checks that PrefsWriter.run stores its string under the given file and key. It also checks that
 * a writer built with a null context writes nothing, leaving the earlier value in place.
 */
package app.answer.config;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsWriterTest {
    @Test
    public void writesItsValueAndNothingWithoutAContext() {
        Application app = RuntimeEnvironment.getApplication();
        new PrefsWriter(app, "p", "k", "v").run();
        new PrefsWriter(null, "p", "k", "other").run();
        // The value is read right after run, so the write must already be visible.
        assertEquals("v", app.getSharedPreferences("p", 0).getString("k", null));
    }
}
