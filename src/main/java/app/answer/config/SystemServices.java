package app.answer.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * The system services DeviceUtil reads, taken from AppContext.
 */
public final class SystemServices {
    private SystemServices() {
    }

    public static TelephonyManager getTelephonyManager() {
        return (TelephonyManager) AppContext.context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static WifiManager getWifiManager() {
        // Taken from the application context, because a WifiManager got from an activity context
        // can keep that activity alive on older Android.
        return (WifiManager) AppContext.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * The build serial, or "" where the system hides it behind Build.UNKNOWN. Throws
     * SecurityException on O and later without the phone-state permission.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getBuildSerial() {
        // Before O the field is read directly, which needs no permission.
        String serial = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
        return Build.UNKNOWN.equals(serial) ? "" : serial;
    }
}
