/*
 * Sends one BatchRequest through a BatchHandler running on its own HandlerThread. It then checks,
 * through the local server in the backend rule, that the request reaches /receive/batch as JSON
 * tagged "from":"tkio", with the events kept in their given order under data.
 */
package app.answer.config;

import static org.junit.Assert.assertEquals;

import android.os.HandlerThread;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BatchHandlerTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aBatchOfTrackedEventsIsPostedToReceiveBatch() {
        HandlerThread thread = new HandlerThread("tracking");
        thread.start();
        BatchHandler handler = new BatchHandler(thread.getLooper());
        handler.obtainMessage(0, new BatchRequest("[{\"what\":\"install\"},{\"what\":\"startup\"}]")).sendToTarget();

        // The post happens on the handler thread, so the test keeps polling until the server has
        // recorded it, within the rule's 5 s limit.
        BackendRule.await(() -> !backend.server.received("/receive/batch").isEmpty());
        JsonObject body = backend.server.received("/receive/batch").get(0).json();
        assertEquals("tkio", body.get("from").getAsString());
        assertEquals("startup", body.getAsJsonArray("data").get(1).getAsJsonObject().get("what").getAsString());
        // Stops the handler thread so it does not run on past the end of the test.
        thread.quit();
    }
}
