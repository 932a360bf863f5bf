package app.answer.config;

import android.util.Log;

/**
 * Debug log, written only when AnswerConfig's log switch is on.
 */
public final class LogUtils {
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void log(String message) {
        // Callers still build the message even when logging is off.
        if (AnswerConfig.isOpenLog()) {
            Log.d(TAG, message);
        }
    }
}
