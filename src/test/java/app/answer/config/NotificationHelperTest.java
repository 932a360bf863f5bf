/*
 * Checks the notification shown by the singleton NotificationHelper. The balance text is read by
 * inflating the notification's remote content view. The click target is read from the saved intent
 * of its content intent. Each case resets the singleton first, so that a newly built helper posts
 * the notification.
 */
package app.answer.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hnzy.feichang.R;
import com.valrera.android.sdk.SplashActivity;
import com.valvavo.android.answer.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Looks the notification up in Robolectric's shadow manager by the helper's notificationId, so
     * it only finds one after updateBalance has posted it.
     */
    private Notification shown() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(NotificationHelper.getInstance().notificationId);
    }

    @Test
    public void updateBalanceShowsTheBalanceAndTheLevelsLeftInOrange() throws Exception {
        Singletons.reset(NotificationHelper.class);
        NotificationHelper.getInstance().updateBalance("12.5", "3");

        // Applying the remote views inflates them into real views so the description TextView can
        // be read.
        TextView desc = shown().contentView.apply(app, new FrameLayout(app)).findViewById(R.id.notice_desc_tv);
        Spanned text = (Spanned) desc.getText();
        assertEquals("余额：12.5，再闯3关可提现", text.toString());
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        // Exactly two color spans are expected, one over each inserted value, both in the same
        // color.
        assertEquals(2, spans.length);
        for (ForegroundColorSpan span : spans) {
            assertEquals(0xFFEA7324, span.getForegroundColor());
        }
        // The spans come back in text order: the balance first, then the level count.
        assertEquals("12.5", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        assertEquals("3", text.subSequence(text.getSpanStart(spans[1]), text.getSpanEnd(spans[1])).toString());
    }

    @Test
    public void itsClickOpensTheTopActivityOrTheLauncherWhenNoneRuns() throws Exception {
        // With no running activity tracked, the click opens the splash activity.
        ActivityStack.getActivities().clear();
        assertEquals(SplashActivity.class.getName(), clickTarget());

        // Setting up MainActivity puts it on the activity stack, so a helper made afterwards
        // targets it.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(MainActivity.class.getName(), clickTarget());
    }

    /** The activity a click opens, for a helper made now (it fixes its target when made). */
    private String clickTarget() throws Exception {
        Singletons.reset(NotificationHelper.class);
        NotificationHelper.getInstance().updateBalance("0.00", "1");
        return shadowOf(shown().contentIntent).getSavedIntent().getComponent().getClassName();
    }
}
