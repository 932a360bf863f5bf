/*
 * Static entry points that forward to one shared config store created at class load; init passes
 * the application context, not the caller's context.
 */
package app.answer.config;

import android.content.Context;

public final class SdkFacade {
  private static ConfigStore delegate = new ConfigStore();

  private SdkFacade() {
  }

  public static String getConfig() {
    return delegate.getConfig();
  }

  public static void init(Context context) {
    delegate.init(context.getApplicationContext());
  }

  public static boolean isEnabled() {
    return delegate.isEnabled();
  }
}
