/*
 * Writes one string value to a named private SharedPreferences file when run; as a Runnable it can
 * be posted to another thread.
 */
package app.answer.config;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsWriter implements Runnable {
    public final Context context;
    public final String prefsName;
    public final String key;
    public final String value;

    public PrefsWriter(Context context, String prefsName, String key, String value) {
        this.context = context;
        this.prefsName = prefsName;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        if (this.context == null) return;
        try {
            SharedPreferences prefs = this.context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(this.key, this.value);
            // commit writes synchronously and blocks the running thread until the write finishes;
            // its boolean result is not checked.
            editor.commit();
        } catch (Exception e) {
        }
    }
}
