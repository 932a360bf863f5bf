package app.answer.config;

import android.content.Context;

/**
 * The application's context for code that has no context of its own; AppApplication sets it at
 * start through init.
 */
public final class AppContext {
    /**
     * Null until init runs.
     */
    public static Context context;

    private AppContext() {
    }

    public static void init(Context appContext) {
        context = appContext;
    }
}
