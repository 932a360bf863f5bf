/*
 * Checks that SdkFacade answers disabled and an empty config before init, and reads its stored
 * config once init has run. The context passed in is a wrapper whose getSharedPreferences throws.
 * The test therefore passes only if the facade reads preferences through the application context.
 */
package app.answer.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkFacadeTest {
    @Test
    public void initKeepsTheApplicationContextAndAnswersItsConfig() {
        Application app = RuntimeEnvironment.getApplication();
        new PrefsWriter(app, ConfigStore.PREFS_NAME, ConfigStore.KEY_CONFIG, "{\"on\":1}").run();
        // A config is already stored here, yet before init the facade reports nothing from it.
        assertFalse(SdkFacade.isEnabled());
        assertEquals("", SdkFacade.getConfig());
        SdkFacade.init(new ContextWrapper(app) {
            @Override
            public SharedPreferences getSharedPreferences(String name, int mode) {
                throw new AssertionError("only the application context is read");
            }
        });
        assertTrue(SdkFacade.isEnabled());
        assertEquals("{\"on\":1}", SdkFacade.getConfig());
    }
}
