/*
 * Drives OaidCallbackHandler as a reflective invocation handler with plain argument arrays and
 * checks what it stores. A true result together with an object exposing getOAID stores that value
 * both in OaidStore and as the device ID. A false result resets OaidStore to UNKNOWN, while the
 * device ID stays something other than UNKNOWN.
 */
package app.answer.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import com.valrera.android.sdk.utils.IDT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OaidCallbackHandlerTest {
    public static class Supplier {
        public String getOAID() {
            return "oaid-42";
        }
    }

    @Test
    public void theOaidCallbackIsStored() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        new OaidCallbackHandler().invoke(null, null, new Object[]{true, new Supplier()});
        assertEquals("oaid-42", OaidStore.get());
        assertEquals("oaid-42", IDT.getDeviceID(app));

        new OaidCallbackHandler().invoke(null, null, new Object[]{false});
        assertEquals(OaidStore.UNKNOWN, OaidStore.get());
        assertNotEquals(OaidStore.UNKNOWN, IDT.getDeviceID(app));
    }
}
