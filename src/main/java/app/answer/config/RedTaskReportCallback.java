package app.answer.config;

import com.valrera.android.xsbusi.module.LocalRedTask;

/**
 * Answered with the red task once the server started it, or null when it did not.
 */
public interface RedTaskReportCallback {
    /**
     * Callers must check task for null, which means it did not start.
     */
    void onRedTaskReportResult(LocalRedTask task);
}
