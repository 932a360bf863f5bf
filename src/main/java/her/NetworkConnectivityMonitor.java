/*
 * Turns system connectivity broadcasts into listener calls that fire only when the connected state
 * actually flips. register() first takes a reading of the active network as the baseline and then
 * subscribes the receiver, so the first broadcast is compared against a real value; unregister()
 * detaches the receiver. Both calls check isRegistered first, so calling either one twice in a row
 * does nothing the second time.
 */
package her;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

/** Tells its listener when a connectivity broadcast changes whether the device is connected. */
final class NetworkConnectivityMonitor implements ConnectivityMonitor {
  private final Context context;
  private final ConnectivityListener listener;
  private boolean isConnected;
  private boolean isRegistered;

  private final BroadcastReceiver connectivityReceiver =
      new BroadcastReceiver() {
        @Override
        public void onReceive(@NonNull Context context, Intent intent) {
          boolean wasConnected = isConnected;
          // The field is updated before the listener runs, so the listener and the next broadcast
          // both see the same value; a broadcast that repeats the current state produces no call.
          isConnected = isConnected(context);
          if (wasConnected != isConnected) {
            listener.onConnectivityChanged(isConnected);
          }
        }
      };

  NetworkConnectivityMonitor(@NonNull Context context, @NonNull ConnectivityListener listener) {
    // Both register and unregister go through this one application context, so the receiver is
    // always removed from the same context it was added to.
    this.context = context.getApplicationContext();
    this.listener = listener;
  }

  @SuppressWarnings("deprecation")
  private static boolean isConnected(@NonNull Context context) {
    ConnectivityManager connectivityManager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    // A null active network counts as disconnected, the same as a network that exists but is not
    // connected.
    return networkInfo != null && networkInfo.isConnected();
  }

  @SuppressWarnings("deprecation")
  @Override
  public void register() {
    if (isRegistered) {
      return;
    }
    isConnected = isConnected(context);
    context.registerReceiver(
        connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    isRegistered = true;
  }

  @Override
  public void unregister() {
    if (!isRegistered) {
      return;
    }
    context.unregisterReceiver(connectivityReceiver);
    isRegistered = false;
  }
}
