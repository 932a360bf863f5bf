/*
 * Exercises RedPacketManager's gate red packets, its anti-cheat replacement and the chai red
 * packet against the stub backend. loadConfig waits until the configuration has arrived, because
 * offers are drawn from it. The helpers read index 0 right after the call. That only works because
 * requestReward1 and claimReward deliver their callbacks before they return.
 */
package app.answer.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;
import com.valrera.android.xsbusi.module.RedPacketConfigResult;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RedPacketManagerTest {
    @Rule
    public BackendRule backend = new BackendRule();
    private final RedPacketManager manager = new RedPacketManager();
    private final List<RedPacketConfigResult> offers = new ArrayList<>();
    private final List<RedPacketRewardResult> paid = new ArrayList<>();

    @Before
    public void loadConfig() {
        Services.register();
        manager.load();
        BackendRule.await(manager::hasConfig);
    }

    private RedPacketRewardConfig offer(int gate) {
        offers.clear();
        manager.requestReward1(gate, gate, offers::add);
        return offers.get(0).config;
    }

    private RedPacketRewardResult claim(RedPacketRewardConfig config, boolean video) {
        paid.clear();
        manager.claimReward(config.configId, video, paid::add);
        return paid.get(0);
    }

    @Test
    public void aGatesRedPacketIsDrawnFromTheTiersWithTheForcedExtraRewardOnSchedule() {
        List<Integer> forced = new ArrayList<>();
        for (int gate = 1; gate <= 75; gate++) {
            RedPacketRewardConfig config = offer(gate);
            // Gate 1 pays exactly 18, gates 2 to 5 pay from 6 to 8 and gates 6 to 10 from 5 to 7.
            // Later gates are not range-checked.
            float[] tier = gate == 1 ? new float[]{18, 18} : gate <= 5 ? new float[]{6, 8} : gate <= 10 ? new float[]{5, 7} : null;
            if (tier != null) {
                assertTrue(gate + ": " + config.value, config.value >= tier[0] && config.value <= tier[1]);
            }
            if (config.hasExtraReward) {
                forced.add(gate);
            }
        }
        // The forced extra reward falls on every fifth gate up to 60. After that the gaps run 4,
        // 5, 4: gates 64, 69 and 73.
        assertEquals(Arrays.asList(5, 10, 15, 20, 25, 30, 35, 40, 45, 50, 55, 60, 64, 69, 73), forced);
        // Each offer also reports its gate number to the server in the background, and all 75
        // reports must arrive.
        BackendRule.await(() -> backend.server.received("/xs/dfdr/gate/num/v1").size() == 75);
    }

    @Test
    public void antiCheatReplacesTheAmountForABlacklistedUserAndPastTheDailyCount() {
        AnswerConfig.setLocalIsBlacklist(true);
        RedPacketRewardConfig held = offer(2);
        // A blacklisted user gets 0.01 without antiMode being set, so the two replacements can be
        // told apart.
        assertEquals(0.01f, held.value, 0.0001);
        assertFalse(held.antiMode);
        AnswerConfig.setLocalIsBlacklist(false);

        for (int i = 0; i < 148; i++) {
            manager.recordSuccess();
        }
        // After 148 recorded successes the next offer still pays normally. The one after it is
        // replaced with 0.01 in anti mode, and the engine receives the ANTI_DT_151 event.
        assertTrue(offer(3).value >= 6);
        RedPacketRewardConfig past = offer(4);
        assertEquals(0.01f, past.value, 0.0001);
        assertTrue(past.antiMode);
        assertTrue(Cocos2dxJavascriptJavaBridge.getScripts().stream().anyMatch(s -> s.contains("'ANTI_DT_151'")));
        // The claim's multiple is antiConfig.doubleValue, 1.
        assertEquals(1, claim(past, true).multiple);
    }

    @Test
    public void theChaiRedPacketIsClaimedWithItsMultipleAndAFullVideoClosedEarlyPaysNothing() {
        manager.requestChaiReward(1, offers::add);
        RedPacketRewardConfig chai = offers.get(0).config;
        assertEquals(1004, chai.source);
        // The chai red packet has source 1004 and a value from 0.3 to 0.5.
        assertTrue(chai.value >= 0.3f && chai.value <= 0.5f);
        RedPacketRewardResult result = claim(chai, true);
        assertEquals(3, result.multiple);
        // A video claim pays three times the value, and that amount lands in the balance; a repeat
        // claim gets -1.
        assertEquals(chai.value * 3, result.value, 0.001);
        assertEquals(chai.value * 3, AmountParser.parseAmount(Services.balance()), 0.001);
        assertEquals(-1, claim(chai, true).code);

        RedPacketRewardConfig full = manager.createReward5Config(3, 0);
        assertTrue(full.isFullVideo);
        // A full-video config claimed after an early close answers -3 and leaves the balance as
        // the chai claim left it.
        assertEquals(-3, claim(full, true).code);
        assertEquals(chai.value * 3, AmountParser.parseAmount(Services.balance()), 0.001);
    }
}
