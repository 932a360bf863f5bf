/*
 * Drives RedPacketManager2 against the stub backend of BackendRule for level, ad, task and local
 * red packets, the income forecast and the insertion-ad rule. Each test asks for an offer through
 * a callback and waits for the asynchronous reply. It then claims the offer and checks the paid
 * value, the reply code and the balance against the stub server's game balance. setUp resets the
 * init switches through Services and registers this manager with ServiceLocator before any request
 * is made. The scripts captured by the Cocos bridge show which native events the manager fired.
 */
package app.answer.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jukan.jhadsdk.core.JHADSdk;
import com.valrera.android.sdk.utils.UnityNative;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;
import com.valrera.android.xsbusi.module.AnswerReward40Result;
import com.valrera.android.xsbusi.module.InitConfig;
import com.valrera.android.xsbusi.module.LocalRedTask;
import com.valrera.android.xsbusi.module.RedPacketConfigResult;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class RedPacketManager2Test {
    @Rule
    public BackendRule backend = new BackendRule();
    /**
     * offers and paid collect callback results; the helpers clear them before each request, so
     * index 0 holds the reply to that request.
     */
    private final RedPacketManager2 manager = new RedPacketManager2();
    private final List<RedPacketConfigResult> offers = new ArrayList<>();
    private final List<RedPacketRewardResult> paid = new ArrayList<>();
    private InitConfig switches;

    @Before
    public void setUp() {
        switches = Services.register();
        // The server decides the boosted gates: every fifth (videoMultipleTag).
        switches.bonusOpen = true;
        ServiceLocator.register(RedPacketManager2.class, manager);
    }

    private RedPacketRewardConfig offer(int gate) {
        offers.clear();
        manager.requestRewardConfig(gate, 100 + gate, offers::add);
        // The reply arrives on another thread, so the helper blocks until the callback has fired
        // before it reads the config.
        BackendRule.await(() -> !offers.isEmpty());
        return offers.get(0).config;
    }

    private RedPacketRewardResult claim(RedPacketRewardConfig config, boolean video) {
        paid.clear();
        manager.claimReward(config.configId, video, paid::add);
        BackendRule.await(() -> !paid.isEmpty());
        return paid.get(0);
    }

    /**
     * Counting the matching scripts before and after an action shows whether that action fired the
     * named native event.
     */
    private static List<String> events(String name) {
        return Cocos2dxJavascriptJavaBridge.getScripts().stream()
                .filter(s -> s.contains("onNativeEvent('" + name + "'")).collect(Collectors.toList());
    }

    @Test
    public void aLevelsRedPacketIsPaidPlainTripledAfterAVideoAndPlainWhenAFullVideoClosesEarly() {
        // Gate 2 is not a boosted gate, so its offer is plain: source 1001, a value from 6 to 8
        // and no extra reward.
        RedPacketRewardConfig plain = offer(2);
        assertEquals(1001, plain.source);
        assertTrue(plain.value >= 6 && plain.value <= 8);
        assertFalse(plain.hasExtraRewardv2);
        // This claim is not awaited, so the helper's claim below overlaps it. The overlapping
        // claim gets the in-progress message at once, and the first claim's payment arrives second
        // with the plain value.
        manager.claimReward(plain.configId, false, paid::add);
        assertEquals("红包正在领取中", claim(plain, false).msg);
        BackendRule.await(() -> paid.size() == 2);
        assertEquals(plain.value, paid.get(1).value, 0.001);

        RedPacketRewardConfig watched = offer(3);
        // With a video watched, a plain gate pays three times its offered value.
        assertEquals(watched.value * 3, claim(watched, true).value, 0.001);

        RedPacketRewardConfig boosted = offer(5);
        // Gate 5, a multiple of five, is offered boosted as a full video with the extra reward.
        assertTrue(boosted.hasExtraRewardv2 && boosted.isFullVideo);
        // The stand-in's full video closes at once, before playTime.
        assertEquals(boosted.value, claim(boosted, false).value, 0.001);
        assertEquals(backend.server.game.getBalance(), Services.balance());
        // A config that has been paid is refused on a second claim with code -1.
        assertEquals(-1, claim(boosted, false).code);
    }

    @Test
    public void aRewardReplyWithoutDataIsNotPaid() {
        RedPacketRewardConfig plain = offer(2);
        // The reward endpoint now answers code 0 but no data field, and the manager reports -1
        // instead of paying.
        backend.server.on("/biz/reward", request -> "{\"code\":\"0\",\"msg\":\"ok\"}");
        assertEquals(-1, claim(plain, false).code);
    }

    @Test
    public void aBoostedRewardArmsTheInsertionAdForTheNextPlainOne() {
        switches.isInsertion = true;
        switches.isAnswerInsertion = true;
        switches.insertionConfig = "10_4,30_5";
        int before = events("interstitial_show").size();

        // A video claim on gate 4 fires no interstitial yet but sets UnityNative's ad-meet flag.
        claim(offer(4), true);
        assertEquals(before, events("interstitial_show").size());
        assertTrue(UnityNative.getAdMeet());

        // The next plain claim, on gate 6, shows one interstitial tagged with source 1001 and gate
        // 6 and clears the flag again.
        claim(offer(6), false);
        List<String> shown = events("interstitial_show");
        assertEquals(before + 1, shown.size());
        assertTrue(shown.get(before), shown.get(before).contains("answer_insertion_1001_6"));
        assertFalse(UnityNative.getAdMeet());
    }

    @Test
    public void insertionRuleRangesCountFromThePreviousBound() {
        switches.insertionConfig = "10_2,30_5";
        // Gate 4 falls in the first range and is a multiple of 2, while gate 5 is not. Gate 20 is
        // 10 past the bound 10 and so a multiple of 5 in the second range. Gate 31 lies past the
        // last bound.
        assertTrue(RedPacketManager2.matchesInsertionRuleStatic(manager, 4));
        assertFalse(RedPacketManager2.matchesInsertionRuleStatic(manager, 5));
        assertTrue(RedPacketManager2.matchesInsertionRuleStatic(manager, 20));
        assertFalse(RedPacketManager2.matchesInsertionRuleStatic(manager, 31));
        switches.insertionConfig = "10_2";
        // With the single range "10_2", gate 4 no longer matches.
        assertFalse(RedPacketManager2.matchesInsertionRuleStatic(manager, 4));
    }

    @Test
    public void anAdRedPacketIsPaidDuringItsAdAndFailsWhenTheAdEndsFirst() throws InterruptedException {
        // The ad SDK keeps its next ad open until closeOpenAd, so the reward reply can arrive
        // while the ad is showing.
        JHADSdk.keepNextOpen();
        manager.requestAdRedPacket(7, offers::add);
        BackendRule.await(() -> backend.server.received("/biz/RewardChai").size() == 1);
        // The reply is answered on the main looper while the ad is still open.
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The reply has been handled, yet no offer is delivered until the ad closes.
        assertTrue(offers.isEmpty());
        JHADSdk.closeOpenAd();
        RedPacketRewardConfig config = offers.get(0).config;
        assertEquals(1004, config.source);
        assertEquals(backend.server.game.getBalance(), Services.balance());

        int requests = backend.server.receivedCount();
        manager.claimReward(config.configId, false, paid::add);
        assertEquals(config.value, paid.get(0).value, 0.001);
        // The claim pays the ad red packet's value without another server request, as the
        // unchanged request count shows.
        assertEquals(requests, backend.server.receivedCount());

        offers.clear();
        // The next ad is not held open, so it ends before the reply and this request fails at once
        // with code -1.
        manager.requestAdRedPacket(8, offers::add);
        assertEquals(-1, offers.get(0).code);
        assertEquals("领取红包失败，请检查您的网络链接", offers.get(0).msg);
    }

    @Test
    public void aTaskRedPacketIsShownThenPaidOnce() {
        manager.requestTaskRedPacket(9, offers::add);
        BackendRule.await(() -> !offers.isEmpty());
        RedPacketRewardConfig task = offers.get(0).config;
        assertEquals(1006, task.source);
        // A task red packet has source 1006 and a fixed value of 5.0; starting from an empty
        // balance, one claim makes it "5.00".
        assertEquals(5.0f, task.value, 0.001);
        assertEquals(5.0f, claim(task, false).value, 0.001);
        assertEquals("5.00", Services.balance());
        assertEquals(-1, claim(task, false).code);
    }

    @Test
    public void theIncomeForecastIsWhatTheGatesAheadPay() throws Exception {
        List<AnswerReward40Result> forecasts = new ArrayList<>();
        manager.requestIncomeForecast(38, forecasts::add);
        BackendRule.await(() -> !forecasts.isEmpty());
        assertEquals("3.00", forecasts.get(0).getData().amount);

        backend.refuse();
        manager.requestIncomeForecast(38, forecasts::add);
        BackendRule.await(() -> forecasts.size() == 2);
        // When the backend refuses, the forecast callback still fires, with null, so a caller
        // waiting on it is not left hanging.
        assertNull(forecasts.get(1));
    }

    @Test
    public void aLocalRedTaskIsStartedShownOnceAndDroppedWhenItExpires() {
        // The red task switches must be on before the gate 10 claim. That claim leaves a local
        // task in status 0.
        Services.openRedTasks(switches);
        claim(offer(10), false);
        assertEquals(0, manager.loadLocalTask().status);

        List<LocalRedTask> tasks = new ArrayList<>();
        // Fetching type 1 from the server moves the task to status 1, with 20 as its target.
        manager.fetchTaskForType(tasks::add, 1);
        BackendRule.await(() -> !tasks.isEmpty());
        LocalRedTask task = tasks.get(0);
        assertEquals(1, task.status);
        assertEquals(20, manager.getTaskTargetIfTodo());

        manager.markTaskShown(task.id);
        manager.fetchTaskForType(tasks::add, 1);
        // Once the task has been marked shown, fetching again answers null.
        assertNull(tasks.get(1));
        // The next gate's reward brings the task's progress; it stays shown.
        claim(offer(11), false);
        assertEquals(task.sid, manager.getActiveRedTask().sid);

        // Moving the server clock to the task's expiry time drops it. getTaskTargetIfTodo then
        // falls back to Integer.MAX_VALUE.
        ServiceLocator.get(TimeConfig.class).setServerTime(task.expiredTime);
        assertNull(manager.getActiveRedTask());
        assertEquals(Integer.MAX_VALUE, manager.getTaskTargetIfTodo());
    }
}
