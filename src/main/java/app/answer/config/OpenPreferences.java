/*
 * Process-wide wrapper around one private SharedPreferences file that holds open counters for
 * several entry points and a stored bind code. setContext or initContext must supply a Context
 * before the first getPrefs call, which opens the file lazily and caches it in a static field.
 * Each increment reads the current count, adds one and writes the result back with apply.
 */
package app.answer.config;

import android.content.Context;
import android.content.SharedPreferences;

public class OpenPreferences {
    private static final String PREFS_NAME = "jubaopen_db";
    private static Context appContext;
    private static OpenPreferences instance;
    private static SharedPreferences prefs;

    public static OpenPreferences getInstance() {
        // Creates the instance under the class lock on first use only.
        if (instance == null) {
            synchronized (OpenPreferences.class) {
                if (instance == null) {
                    instance = new OpenPreferences();
                }
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        appContext = context;
    }

    public void initContext(Context context) {
        appContext = context;
    }

    public SharedPreferences getPrefs() {
        // The Context is read only here, on first access, so changing it after prefs is cached has
        // no effect on which file is used.
        if (prefs == null) {
            prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public int getForceKillTimes() {
        // Each counter defaults to 1 when unset, so the first increment stores 2.
        return getPrefs().getInt("SP_OPEN_FORCE_KILL_TIMES", 1);
    }

    public void incrementForceKillTimes() {
        // apply writes to disk in the background, but it updates the in-memory map first, so a
        // getter called right after sees the new value.
        getPrefs().edit().putInt("SP_OPEN_FORCE_KILL_TIMES", getForceKillTimes() + 1).apply();
    }

    public int getShortcutTimes() {
        return getPrefs().getInt("SP_OPEN_SHORTCUT_TIMES", 1);
    }

    public void incrementShortcutTimes() {
        getPrefs().edit().putInt("SP_OPEN_SHORTCUT_TIMES", getShortcutTimes() + 1).apply();
    }

    public int getNotifyTimes() {
        return getPrefs().getInt("SP_OPEN_NOTIFY_TIMES", 1);
    }

    public void incrementNotifyTimes() {
        getPrefs().edit().putInt("SP_OPEN_NOTIFY_TIMES", getNotifyTimes() + 1).apply();
    }

    public int getGuideTimes() {
        return getPrefs().getInt("SP_OPEN_GUIDE_TIMES", 1);
    }

    public void incrementGuideTimes() {
        getPrefs().edit().putInt("SP_OPEN_GUIDE_TIMES", getGuideTimes() + 1).apply();
    }

    public int getNormalTimes() {
        return getPrefs().getInt("SP_OPEN_NORMAL_TIMES", 1);
    }

    public void incrementNormalTimes() {
        getPrefs().edit().putInt("SP_OPEN_NORMAL_TIMES", getNormalTimes() + 1).apply();
    }

    public String getLastWxBindCode() {
        // Returns an empty string until a code has been set.
        return getPrefs().getString("SP_LAST_WX_BIND_CODE", "");
    }

    public void setLastWxBindCode(String code) {
        getPrefs().edit().putString("SP_LAST_WX_BIND_CODE", code).apply();
    }
}
