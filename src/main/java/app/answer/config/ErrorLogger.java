/*
 * Writes error messages to the Android log at error level under one fixed tag.
 */
package app.answer.config;

import android.util.Log;

public final class ErrorLogger {
    private static final String TAG = "ErrorLogger";

    private ErrorLogger() {
    }

    public static void log(String error) {
        Log.e(TAG, error);
    }
}
