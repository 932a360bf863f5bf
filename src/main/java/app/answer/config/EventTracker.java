package app.answer.config;

import com.valrera.android.sdk.utils.UnityNative;

/**
 * Tells the game side that a red packet video starts without a reward tip.
 */
public final class EventTracker {
    private EventTracker() {
    }

    public static void track() {
        // Sends only the event name, without parameters.
        UnityNative.OnEvent("ERewardNoTip");
    }
}
