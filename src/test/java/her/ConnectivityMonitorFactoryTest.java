package her;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityMonitorFactoryTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Boolean> changes = new ArrayList<>();

    @SuppressWarnings("deprecation")
    private void setConnected(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withTheManifestsPermissionsTheMonitorReportsConnectivityChanges() throws Exception {
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        ConnectivityMonitor monitor = new ConnectivityMonitorFactory().create(app, changes::add);
        monitor.register();
        setConnected(false);
        setConnected(false);
        setConnected(true);
        monitor.unregister();
        setConnected(false);
        assertEquals(List.of(false, true), changes);
    }

    @Test
    public void withoutThePermissionTheMonitorIsANoOp() {
        ConnectivityMonitor monitor = new ConnectivityMonitorFactory().create(app, changes::add);
        assertTrue(monitor instanceof NoOpConnectivityMonitor);
        monitor.register();
        setConnected(false);
        assertTrue(changes.isEmpty());
    }
}
