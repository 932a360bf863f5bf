/*
 * Static wrappers over one private SharedPreferences file, each call fetching it by name through
 * AppContext.context, which must be set first.
 */
package app.answer.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values kept on the device, in one preferences file. Writes use apply(), so a read right
 * after a write already sees the new value.
 */
public final class LocalStore {
    private static final String PREFS_NAME = "local_store";

    private LocalStore() {
    }

    /**
     * Looked up on every call rather than cached; Android returns the same instance for the same
     * name.
     */
    private static SharedPreferences prefs() {
        return AppContext.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns defValue when the key is absent; throws ClassCastException if the key holds another
     * type.
     */
    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        // apply writes to disk in the background and reports no failure.
        prefs().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static float getFloat(String key, float defValue) {
        return prefs().getFloat(key, defValue);
    }

    public static void putFloat(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * Later gets of this key return their defValue.
     */
    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
