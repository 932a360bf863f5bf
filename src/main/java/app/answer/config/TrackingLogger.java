/*
 * Writes each message to the Android log at debug level under its tag.
 */
package app.answer.config;

import android.util.Log;

public final class TrackingLogger {
    private TrackingLogger() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
