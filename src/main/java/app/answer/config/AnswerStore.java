package app.answer.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvavo.android.answer.AppApplication;

/**
 * The quiz's flags kept on the device (which answer tasks are done), in their own preferences
 * file.
 */
public final class AnswerStore {
    private static final String PREFS_NAME = "answer_store";
    private static final AnswerStore INSTANCE = new AnswerStore();

    private AnswerStore() {
    }

    public static AnswerStore getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        return AppApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
