/*
 * Stand-in for the ad network SDK's log (com.jukan.jhadsdk.common.utils.JHLogUtils), which no
 * registry serves: writes to the Android log.
 */
package com.jukan.jhadsdk.common.utils;

import android.util.Log;

public final class JHLogUtils {
    private static final String TAG = "JHLogUtils";

    private JHLogUtils() {
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
