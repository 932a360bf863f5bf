/*
 * Builds one POST whose body is the text of params' JSON and whose URL is host and path joined,
 * then passed through BackendHost. It logs the mode and path, and queues the call on a single
 * shared OkHttpClient.
 */
package app.answer.config;

import org.json.JSONObject;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Posts JSON to a host and path (through BackendHost) and answers the callback on okhttp's
 * thread.
 */
public final class ApiClient {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient();

    private ApiClient() {
    }

    public static void post(String host, String path, JSONObject params, Callback callback, TrackingMode mode) {
        TrackingLogger.log("TrackingIO", mode + " post " + path);
        Request request = new Request.Builder()
                .url(BackendHost.resolve(host + path))
                .post(RequestBody.create(JSON, params.toString()))
                .build();
        // enqueue returns at once; the outcome reaches the caller only through callback.
        client.newCall(request).enqueue(callback);
    }
}
