package app.answer.config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parameters of an event sent to the game side (UnityNative.OnEventString), as a JSON object.
 */
public class EventParams {
    private final JSONObject params = new JSONObject();

    /**
     * Returns this for chaining; JSONObject.put throws JSONException for a null key.
     */
    public EventParams put(String key, String value) throws JSONException {
        params.put(key, value);
        return this;
    }

    public String toJsonString() {
        return params.toString();
    }
}
