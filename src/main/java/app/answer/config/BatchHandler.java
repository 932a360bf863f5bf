/*
 * Runs on the given looper's thread, turning each queued batch request into a JSON body and
 * posting it to the batch receive endpoint.
 */
package app.answer.config;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BatchHandler extends Handler {
  public BatchHandler(Looper looper) {
    super(looper);
  }

  @Override
  public void handleMessage(Message msg) {
    BatchRequest request = (BatchRequest) msg.obj;
    JSONObject params = new JSONObject();

    // A JSON error is only printed, and the request is still posted with the fields set so far.
    try {
      params.put("from", "tkio");
      params.put("data", new JSONArray(request.data));
    } catch (JSONException e) {
      e.printStackTrace();
    }

    BatchCallback callback = new BatchCallback(this, request);
    ApiClient.post(HomeKeyHandler.getHost(), "receive/batch", params, callback, TrackingMode.Tracking);
  }
}
