package app.answer.config;

import android.os.Handler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Answers a batch's post: a batch that did not go out is handed back to its handler, to be posted
 * again later, up to MAX_ATTEMPTS posts in all.
 */
public final class BatchCallback implements Callback {
    private static final String TAG = "TrackingIO";
    private static final int MAX_ATTEMPTS = 3;
    private static final long RETRY_DELAY_MS = 5000;

    private final Handler handler;
    private final BatchRequest request;

    public BatchCallback(Handler handler, BatchRequest request) {
        this.handler = handler;
        this.request = request;
        // Counted when the callback is made, one per post, so the first post makes attempts 1.
        request.attempts++;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        retry("batch failed: " + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Closed first to free the connection; the status code stays readable after close.
        response.close();
        if (response.isSuccessful()) {
            TrackingLogger.log(TAG, "batch sent");
        } else {
            retry("batch refused: " + response.code());
        }
    }

    private void retry(String reason) {
        TrackingLogger.log(TAG, reason);
        if (request.attempts < MAX_ATTEMPTS) {
            // The delay grows with the attempts: 5 s after the first post and 10 s after the
            // second. After the third post the batch is dropped.
            handler.sendMessageDelayed(handler.obtainMessage(0, request), RETRY_DELAY_MS * request.attempts);
        }
    }
}
