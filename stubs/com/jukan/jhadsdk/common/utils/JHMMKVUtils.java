/*
 * Stand-in for the ad network SDK's key-value store (com.jukan.jhadsdk.common.utils.JHMMKVUtils),
 * which no registry serves: keeps its values in the preferences of the context JHADSdk.initMMKV
 * was given.
 */
package com.jukan.jhadsdk.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class JHMMKVUtils {
    private static SharedPreferences prefs;

    private JHMMKVUtils() {
    }

    public static void init(Context context) {
        prefs = context.getSharedPreferences("jh_mmkv", Context.MODE_PRIVATE);
    }

    public static void setKVValue(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static int getKVInteger(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }
}
