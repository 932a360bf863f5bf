/*
 * Stand-in for the ad network SDK's message and exception reports
 * (com.jukan.jhadsdk.temp_logs.JHMessageLogReportUtils), which no registry serves: writes them to
 * the Android log.
 */
package com.jukan.jhadsdk.temp_logs;

import android.content.Context;
import android.util.Log;

public final class JHMessageLogReportUtils {
    private static final String TAG = "JHMessageLogReport";
    private static final JHMessageLogReportUtils INSTANCE = new JHMessageLogReportUtils();

    private JHMessageLogReportUtils() {
    }

    public static JHMessageLogReportUtils getInstance(Context context) {
        return INSTANCE;
    }

    public void excLogReport(StackTraceElement where, String type, String title, String message, Throwable error) {
        Log.e(TAG, type + " " + title + " " + message + " at " + where, error);
    }

    public void messageLogReport(String module, String group, String event, String title, String message, int code) {
        Log.i(TAG, module + "/" + group + "/" + event + " " + title + " " + message + " " + code);
    }
}
