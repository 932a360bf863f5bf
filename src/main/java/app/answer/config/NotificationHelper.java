/*
 * Keeps a single ongoing notification whose custom layout shows a balance and a count of remaining
 * levels. getInstance lazily builds the one instance, and its init gets the notification manager,
 * inflates the RemoteViews and builds the notification with a tap intent. That intent opens the
 * top activity's class, or SplashActivity when none is tracked. On Android O and above, init also
 * creates a channel with no sound or vibration. updateBalance writes colored text into the layout
 * and posts it under a fixed id, so each call replaces the previous notification.
 */
package app.answer.config;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.hnzy.feichang.R;
import com.valvavo.android.answer.AppApplication;
import com.valrera.android.sdk.SplashActivity;

/**
 * 通知栏控件
 */
public class NotificationHelper {
  /**
   * Private, so instances come only from getInstance.
   */
  private NotificationHelper() {
    init();
  }

  private void init() {
    notificationManager = (NotificationManager) AppApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    remoteViews = new RemoteViews(AppApplication.getContext().getPackageName(), R.layout.notice_quiz_layout_fcct);
    notification = null;
    Intent intent = new Intent(Intent.ACTION_MAIN);
    intent.addCategory(Intent.CATEGORY_LAUNCHER);
    intent.putExtra("NoticeLaunch", true);
    intent.putExtra("notifyClick", "notifyClick");
    // The tap target is fixed when the singleton is built; later changes of the top activity do
    // not change where a tap leads.
    if (ActivityHolder.getTopActivity() == null) {
      intent.setClass(AppApplication.getContext(), SplashActivity.class);
    } else {
      intent.setClass(ActivityHolder.getTopActivity(), ActivityHolder.getTopActivity().getClass());
    }
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its extras
    // whenever it is built.
    PendingIntent pendingIntent = PendingIntent.getActivity(AppApplication.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "通知栏控件", NotificationManager.IMPORTANCE_DEFAULT);
      channel.setSound(null, null);
      channel.enableVibration(false);
      notificationManager.createNotificationChannel(channel);
      notification = new Notification.Builder(AppApplication.getContext(), CHANNEL_ID)
              .setChannelId(CHANNEL_ID)
              .setSmallIcon(R.mipmap.ic_launcher)
              .setCustomContentView(remoteViews)
              .setVisibility(Notification.VISIBILITY_PUBLIC)
              .setContentIntent(pendingIntent)
              .setOngoing(true).
              build();
    } else {
      // The path before O sets the layout with setContent and uses notification priority where O
      // and later use channel importance.
      notification = new NotificationCompat.Builder(AppApplication.getContext(), CHANNEL_ID)
              .setChannelId(CHANNEL_ID)
              .setSmallIcon(R.mipmap.ic_launcher)
              .setContent(remoteViews)
              .setPriority(NotificationCompat.PRIORITY_MAX)
              .setVisibility(Notification.VISIBILITY_PUBLIC)
              .setDefaults(8)
              .setContentIntent(pendingIntent)
              .setOngoing(true)
              .build();
    }
  }
  /**
   * A fixed id, so repeated notify calls update the same entry instead of stacking new ones.
   */
  public int notificationId = 20210528;
  private static final String CHANNEL_ID = "quiz_notice_layout";
  private NotificationManager notificationManager;
  private Notification notification;
  private RemoteViews remoteViews;
  private static NotificationHelper instance;

  /**
   * Builds the instance on the first call under the class lock; later calls return the same object
   * and never run init again.
   */
  public static NotificationHelper getInstance() {
    if (instance == null) {
      synchronized (NotificationHelper.class) {
        if (instance == null) {
          instance = new NotificationHelper();
        }
      }
    }
    return instance;
  }

  public void updateBalance(String balance, String levelDelta) {
    // Posts once before the text changes, so the previous content is shown first; the notify at
    // the end posts the updated views.
    if (notificationManager != null) notificationManager.notify(notificationId, notification);
    if (remoteViews == null) return;
    String content = "余额：" + balance + "，再闯" + levelDelta + "关可提现";
    SpannableStringBuilder contentBuilder = new SpannableStringBuilder(content);
    // Span offsets follow the template text. With balance "1.5" and levelDelta "3", the balance
    // span covers characters 3 to 6 and the level span covers 9 to 10. A null balance or
    // levelDelta throws at length().
    contentBuilder.setSpan(new ForegroundColorSpan(AppApplication.getContext().getResources().getColor(R.color.color_FFEA7324)),
            "余额：".length(), "余额：".length() + balance.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    contentBuilder.setSpan(new ForegroundColorSpan(AppApplication.getContext().getResources().getColor(R.color.color_FFEA7324)),
            "余额：".length() + balance.length() + "，再闯".length(), "余额：".length() + balance.length() + "，再闯".length() + levelDelta.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    // RemoteViews changes reach the screen only through the notify call that follows.
    remoteViews.setTextViewText(R.id.notice_desc_tv, contentBuilder);
    if (notificationManager != null) notificationManager.notify(notificationId, notification);
  }
}
