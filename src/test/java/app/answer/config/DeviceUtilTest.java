/*
 * Tests DeviceUtil against Robolectric's shadowed system services. It covers the network type
 * taken from the active network, the device id and how it is kept, proxy detection from system
 * properties, and plug state from the sticky battery broadcast.
 */
package app.answer.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setContext() {
        AppContext.init(app);
    }

    private static NetworkInfo connected(int type, int subtype) {
        // Builds a network info that is connected and available, with the given type and subtype.
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED);
    }

    @Test
    public void networkType() {
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo wifi = connected(ConnectivityManager.TYPE_WIFI, 0);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        connectivity.setActiveNetworkInfo(wifi);
        assertEquals(DeviceUtil.NETWORK_WIFI, DeviceUtil.getNetworkType(app));

        NetworkInfo lte = connected(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, lte);
        connectivity.setActiveNetworkInfo(lte);
        // A mobile network with the LTE subtype maps to NETWORK_4G.
        assertEquals(DeviceUtil.NETWORK_4G, DeviceUtil.getNetworkType(app));
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // A disconnected Wi-Fi entry does not change the result while LTE is still the active
        // network.
        assertEquals(DeviceUtil.NETWORK_4G, DeviceUtil.getNetworkType(app));

        connectivity.setActiveNetworkInfo(null);
        // With no active network at all, the result is NETWORK_NONE.
        assertEquals(DeviceUtil.NETWORK_NONE, DeviceUtil.getNetworkType(app));
    }

    @Test
    public void theDeviceIdFallbackIsKeptOnceFound() {
        // The permission is not granted yet, so this id comes from some non-empty fallback rather
        // than the phone's IMEI.
        String found = DeviceUtil.getDeviceId(app);
        assertFalse(TextUtils.isEmpty(found));

        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        // Granting the permission and setting an IMEI afterwards changes nothing: the first id
        // found is kept, and AnswerConfig exposes the same value.
        assertEquals(found, DeviceUtil.getDeviceId(app));
        assertEquals(found, AnswerConfig.getUuidDeviceId());
    }

    @Test
    public void proxyAndPluggedInChecks() {
        try {
            System.setProperty("http.proxyHost", "10.0.0.1");
            // A host alone is not enough; isProxyEnabled reports true only once a port is set as
            // well.
            assertFalse(DeviceUtil.isProxyEnabled(app));
            System.setProperty("http.proxyPort", "8888");
            assertTrue(DeviceUtil.isProxyEnabled(app));
        } finally {
            // Clearing both properties in finally stops them leaking into later tests in the same
            // JVM.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }

        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        // A sticky broadcast stays stored, so isPluggedIn reads the most recent one: USB counts as
        // plugged in and 0 counts as not plugged in.
        app.sendStickyBroadcast(battery.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
        assertTrue(DeviceUtil.isPluggedIn(app));
        app.sendStickyBroadcast(battery.putExtra(BatteryManager.EXTRA_PLUGGED, 0));
        assertFalse(DeviceUtil.isPluggedIn(app));
    }
}
