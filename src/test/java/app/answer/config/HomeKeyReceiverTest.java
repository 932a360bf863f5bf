/*
 * Sends two close-system-dialogs broadcasts to a HomeKeyReceiver, one with reason recentapps and
 * one with reason homekey. It then checks that the backend rule's server gets a batch upload
 * holding a single homekey event tagged with the stored OAID.
 */
package app.answer.config;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeKeyReceiverTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aHomeKeyBroadcastIsReported() {
        Application app = RuntimeEnvironment.getApplication();
        HomeKeyHandler.init(app);
        HomeKeyReceiver receiver = new HomeKeyReceiver(null);
        Intent dialogs = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // The single-event assertion below relies on this reason producing no event.
        receiver.onReceive(app, new Intent(dialogs).putExtra("reason", "recentapps"));
        receiver.onReceive(app, new Intent(dialogs).putExtra("reason", "homekey"));

        // The upload happens asynchronously, so the test polls until the batch path has a request
        // before reading it.
        BackendRule.await(() -> !backend.server.received("/receive/batch").isEmpty());
        JsonArray events = backend.server.received("/receive/batch").get(0).json().getAsJsonArray("data");
        assertEquals(1, events.size());
        JsonObject event = events.get(0).getAsJsonObject();
        assertEquals("homekey", event.get("what").getAsString());
        assertEquals(OaidStore.get(), event.get("oaid").getAsString());
    }
}
