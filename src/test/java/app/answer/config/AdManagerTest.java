/*
 * Drives AdManager through the ad SDK classes and checks two outputs. One is the calls on an
 * AdListener, recorded in order as short words. The other is the onNativeEvent scripts sent to the
 * Cocos2dx bridge. The main looper only moves forward when a test calls idleFor, so a play
 * finishing or the start timeout fires only when a test lets that much time pass. setUp sets both
 * server intervals to zero and records how many scripts already exist, so events() sees only what
 * the current test caused.
 */
package app.answer.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.jukan.jhadsdk.core.JHADSdk;
import com.valrera.android.sdk.manager.AdVideoHelper;
import com.valrera.android.xsbusi.module.InitConfig;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import her.InitConfigLoader;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final List<String> heard = new ArrayList<>();
    private final AdManager.AdListener listener = new AdManager.AdListener() {
        @Override
        public void onAdCD() {
            heard.add("cd");
        }

        @Override
        public void onAdPlay() {
            heard.add("play");
        }

        @Override
        public void onAdOver() {
            heard.add("over");
        }

        @Override
        public void onAdError() {
            heard.add("error");
        }
    };
    private Activity activity;
    private int scriptsBefore;

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdVideoHelper.getInstance().onGameStart(activity);
        serverIntervals(0, 0);
        scriptsBefore = Cocos2dxJavascriptJavaBridge.getScripts().size();
    }

    /** The intervals as the init config (InitConfigLoader, the program's AdConfig) holds them. */
    private static void serverIntervals(int adInterval, int interInterval) {
        InitConfigLoader loader = new InitConfigLoader();
        loader.config = new InitConfig();
        loader.config.adInterval = adInterval;
        loader.config.interInterval = interInterval;
        ServiceLocator.register(AdConfig.class, loader);
    }

    private List<String> events(String name) {
        List<String> scripts = Cocos2dxJavascriptJavaBridge.getScripts();
        // Skips scripts sent before this test began, then keeps only those whose onNativeEvent
        // call names the given event.
        return scripts.subList(scriptsBefore, scripts.size()).stream()
                .filter(s -> s.contains("onNativeEvent('" + name + "'")).collect(Collectors.toList());
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void aRewardVideoPlaysThenEndsAndIsReported() {
        AdManager.showRewardVideo(1004, listener);
        List<String> shown = events("ad_show");
        assertEquals(1, shown.size());
        assertTrue(shown.get(0), shown.get(0).contains("\"source\":\"1004\",\"ad_type\":\"reward_video\""));

        // Six seconds of looper time lets the video run to its end, so the listener hears play
        // followed by over.
        idleFor(6000);
        assertEquals(Arrays.asList("play", "over"), heard);
    }

    @Test
    public void adsInsideTheirIntervalsAreRefused() {
        serverIntervals(30, 10);
        // Puts the last reward exactly one 30 s interval in the past, so this first show is
        // allowed.
        AdManager.setLastRewardTime(SystemClock.elapsedRealtime() - 30_000);
        AdManager.showRewardVideo(1004, listener);
        idleFor(12_500);
        AdManager.showRewardVideo(1004, listener);
        // Runs the work the refused show posted to the main looper, so its error and toast exist
        // before the checks. Worked numbers: 12.5 s into a 30 s interval leaves 17.5 s, and the
        // toast shows that as 18.
        idleFor(0);
        assertEquals(Arrays.asList("play", "over", "error"), heard);
        assertEquals("视频冷却中，冷却倒计时：18", ShadowToast.getTextOfLatestToast());

        heard.clear();
        AdManager.setLastInterstitialTime(SystemClock.elapsedRealtime() - 10_000);
        // This first interstitial is allowed because its last time is set one full 10 s interval
        // back. The second one, 4 s later, is refused with 10 − 4 = 6 seconds left, which is
        // reported as "time":"6" with ec 0.
        AdManager.showInterstitialById("answer_insertion_1001_1", listener);
        idleFor(4000);
        AdManager.showInterstitialById("answer_insertion_1001_2", listener);
        assertEquals(Arrays.asList("play", "over", "error"), heard);
        List<String> errors = events("ad_error");
        assertEquals(1, errors.size());
        assertTrue(errors.get(0), errors.get(0).contains("\"ad_type\":\"interstitial\",\"ec\":\"0\",\"time\":\"6\""));
    }

    @Test
    public void anAdThatNeverStartsEndsInAnErrorAfterTheTimeout() {
        // The next show never starts, so only the timeout can end it. Nothing has arrived by 4.9
        // s, and by 5.1 s there is one error and one ad_timeout event, which places the timeout
        // between those two marks.
        JHADSdk.holdNextShow();
        AdManager.showRewardVideo(1004, listener);
        idleFor(4900);
        assertTrue(heard.isEmpty());
        idleFor(200);
        assertEquals(Arrays.asList("error"), heard);
        assertEquals(1, events("ad_timeout").size());
    }

    @Test
    public void codes2005And2008AreNotReportedAsErrors() {
        // Codes 2005 and 2008 end the show quietly, with no listener call and no ad_error event.
        // Any other code, such as 4001, reaches onAdError at once and is reported with that code
        // in ec.
        JHADSdk.failNextShow("2005");
        AdManager.showRewardVideo(1004, listener);
        JHADSdk.failNextShow("2008");
        AdManager.showRewardVideo(1004, listener);
        idleFor(0);
        assertTrue(heard.isEmpty());
        assertTrue(events("ad_error").isEmpty());

        JHADSdk.failNextShow("4001");
        AdManager.showRewardVideo(1004, listener);
        assertEquals(Arrays.asList("error"), heard);
        assertTrue(events("ad_error").get(0).contains("\"ec\":\"4001\""));
    }

    @Test
    public void withoutAVideoServiceTheAdFails() {
        // With the helper's main activity cleared, showFullVideo fails straight away; no looper
        // time is needed before the error is heard.
        AdVideoHelper.mainActivity = null;
        AdManager.showFullVideo(1002, listener);
        assertEquals(Arrays.asList("error"), heard);
    }

    @Test
    public void theBannerContainerCoversTheMainActivitysContent() {
        AdManager.initBannerContainer();
        // Runs whatever initBannerContainer posted to the main looper before the content view is
        // inspected.
        idleFor(0);
        ViewGroup content = activity.findViewById(android.R.id.content);
        View banner = AdManager.bannerContainer.get();
        // The banner must be the content view's last child, which puts it above the other content,
        // and it has to fill the content in both directions.
        assertSame(banner, content.getChildAt(content.getChildCount() - 1));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, banner.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, banner.getLayoutParams().height);
    }
}
