/*
 * Handles the system close-dialogs broadcast and, while HomeKeyHandler reports itself enabled,
 * reads its "reason" extra: the home-key reason is logged and passed to
 * HomeKeyHandler.onHomeKeyPressed, and the recent-apps reason is only logged.
 */
package app.answer.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HomeKeyReceiver extends BroadcastReceiver {
    public final String recentAppsReason = "recentapps";
    public final String homeReason = "homekey";
    private String lastAction = null;

    public HomeKeyReceiver(HomeKeyCallback callback) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored before any check, so it records every broadcast received, including ignored ones.
        lastAction = intent.getAction();
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(lastAction)) {
            if (!HomeKeyHandler.isEnabled())
                return;

            String reason = intent.getStringExtra("reason");
            // A missing or unmatched reason does nothing.
            if (reason != null) {
                if (reason.equals(homeReason)) {
                    TrackingLogger.log("TrackingIO", "=========== pressed home button ===========");
                    HomeKeyHandler.onHomeKeyPressed();
                } else if (reason.equals(recentAppsReason)) {
                    TrackingLogger.log("TrackingIO", "=========== long pressed home button ===========");
                }
            }
        }
    }
}
