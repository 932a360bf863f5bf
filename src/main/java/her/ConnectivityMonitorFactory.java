/*
 * Picks the connectivity monitor to hand back to a caller: the real network monitor when the app
 * holds the network-state permission, otherwise a monitor that does nothing, so callers need no
 * permission check of their own.
 */
package her;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * Factory class for creating {@link ConnectivityMonitor} based on whether or not the application
 * has the {@code android.permission.ACCESS_NETWORK_STATE} permission.
 */
public class ConnectivityMonitorFactory implements MonitorFactory {
  private static final String PERMISSION_NETWORK_STATE = "android.permission.ACCESS_NETWORK_STATE";
  private static final String TAG = "ConnectivityMonitor";

  @NonNull
  @Override
  public ConnectivityMonitor create(
      @NonNull Context context, @NonNull ConnectivityMonitor.ConnectivityListener listener) {
    // The permission is checked on every create call rather than cached, so a grant or revoke
    // between calls is reflected in the next monitor built.
    boolean isConnectedPermissionGranted =
        ContextCompat.checkSelfPermission(context, PERMISSION_NETWORK_STATE)
            == PackageManager.PERMISSION_GRANTED;
    Log.isLoggable(TAG, Log.DEBUG);
    // Only the network monitor receives the context and listener; the no-op path drops the
    // listener, so it is never notified.
    return isConnectedPermissionGranted
        ? new NetworkConnectivityMonitor(context, listener)
        : new NoOpConnectivityMonitor();
  }
}
