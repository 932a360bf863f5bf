/*
 * Reads the device's Android ID from secure settings through the app-wide context kept in
 * AppContext.context.
 */
package app.answer.config;

import android.annotation.SuppressLint;
import android.provider.Settings;

public final class DeviceInfo {
    private DeviceInfo() {
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        return Settings.Secure.getString(AppContext.context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
