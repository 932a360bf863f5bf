/*
 * Callback given a fetched red task, which may be null.
 */
package app.answer.config;

import com.valrera.android.xsbusi.module.LocalRedTask;

public interface RedTaskReadyListener {
    void onRedTaskReady(LocalRedTask task);
}
