package her;

import android.content.Context;

import androidx.annotation.NonNull;

/** Creates the {@link ConnectivityMonitor} that fits a context. */
public interface MonitorFactory {
  /**
   * Must never return null; a monitor that watches nothing will do.
   */
  @NonNull
  ConnectivityMonitor create(
      @NonNull Context context, @NonNull ConnectivityMonitor.ConnectivityListener listener);
}
