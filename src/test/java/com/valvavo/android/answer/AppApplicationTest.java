/*
 * Runs the app's startup from end to end under Robolectric. One test calls AppApplication.onCreate
 * as the main process and checks the registered services, the question source and the balance
 * notification. The other goes from the splash screen into the main activity, then closes that
 * activity. The first test makes the process look like the main one by pointing the shadow pid at
 * a real child process named after the package.
 */
package com.valvavo.android.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hnzy.feichang.R;
import com.valrera.android.sdk.SplashActivity;
import com.valrera.android.sdk.manager.AdVideoHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.xutils.x;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import app.answer.config.ActivityStack;
import app.answer.config.AdConfig;
import app.answer.config.AdSwitchConfig;
import app.answer.config.AppContext;
import app.answer.config.BalanceProvider;
import app.answer.config.LocalStore;
import app.answer.config.NotificationHelper;
import app.answer.config.ProgressManager;
import app.answer.config.ServiceLocator;
import app.answer.config.Singletons;
import app.answer.config.SwitchConfig;
import app.answer.config.TimeConfig;
import app.answer.config.WithdrawManager;
import her.InitConfigLoader;

@RunWith(RobolectricTestRunner.class)
public class AppApplicationTest {

    /**
     * A process whose command line is the given name, as /proc shows the app's main process.
     */
    private static Process processNamed(String name) throws Exception {
        // exec -a makes argv[0], and so the /proc cmdline, read as the given name. This needs bash
        // and a Linux /proc.
        Process process = new ProcessBuilder("bash", "-c", "exec -a " + name + " cat").start();
        Path cmdline = Paths.get("/proc/" + process.pid() + "/cmdline");
        // The child execs only after start() returns, so this polls every 5 ms until the cmdline
        // reads exactly the name followed by one NUL.
        while (!new String(Files.readAllBytes(cmdline), StandardCharsets.UTF_8).equals(name + "\0")) {
            Thread.sleep(5);
        }
        return process;
    }

    @Test
    public void onCreateRunsEverySdkStepAndShowsTheStoredPriceAndCount() throws Exception {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        // These stored values are what the notification text is expected to show.
        LocalStore.putString("notiprice", "3.50");
        LocalStore.putInt("notianswer", 4);
        // Resetting the singleton makes it rebuild its notification from the values just stored.
        Singletons.reset(NotificationHelper.class);
        ActivityStack.getActivities().clear(); // activities that other tests left behind
        Process mainProcess = processNamed(app.getPackageName());
        try {
            // Code that looks up the current process name through this pid finds the package name,
            // and so runs the main-process setup.
            ShadowProcess.setPid((int) mainProcess.pid());
            app.onCreate();
        } finally {
            // The child is destroyed in finally, so it does not outlive the test even when
            // onCreate throws.
            mainProcess.destroy();
        }

        assertSame(app, AppApplication.getInstance());
        assertSame(app, AppContext.context);
        assertSame(app, x.app());
        assertTrue(ProgressManager.getInstance().getNextQuestion().text.length() > 0);
        assertTrue(ServiceLocator.get(TimeConfig.class) != null && ServiceLocator.get(BalanceProvider.class) != null
                && ServiceLocator.get(WithdrawManager.class) != null);
        assertTrue(ServiceLocator.get(SwitchConfig.class) instanceof InitConfigLoader);
        // A single InitConfigLoader instance answers for all three config interfaces.
        assertSame(ServiceLocator.get(SwitchConfig.class), ServiceLocator.get(AdConfig.class));
        assertSame(ServiceLocator.get(SwitchConfig.class), ServiceLocator.get(AdSwitchConfig.class));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's remote views are inflated into a throwaway parent so that their text
        // can be read.
        TextView desc = shadowOf(manager).getNotification(NotificationHelper.getInstance().notificationId)
                .contentView.apply(app, new FrameLayout(app)).findViewById(R.id.notice_desc_tv);
        assertEquals("余额：3.50元，再闯4关可提现", desc.getText().toString());
    }

    @Test
    public void theLauncherReachesTheMainActivityShowingAQuestion() {
        // The splash finishes after asking to start the next activity. That intent is then used to
        // build the main activity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        // The server's switches were loaded before the main activity opened.
        assertEquals(10, ServiceLocator.get(AdConfig.class).getInterInterval());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView question = main.findViewById(R.id._TextViewQuestion);
        assertEquals(ProgressManager.getInstance().getNextQuestion().text, question.getText().toString());
        // The main activity registers itself as the one the ad helper uses.
        assertSame(main, AdVideoHelper.mainActivity.get());
        // Sent to the background and closed, its fragments follow it down without an error.
        controller.pause().stop().destroy();
        assertTrue(main.isDestroyed());
    }
}
