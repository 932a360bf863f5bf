/*
 * Drives WithdrawManager against the backend served by BackendRule. It covers how the withdraw
 * config is cached, withdrawals by config id, by lucky-draw reward and by red task, the refusal
 * codes, and the records shown by WithdrawViewModel. Each test starts with one config already
 * loaded. Results reach a shared list through callbacks, and result() takes them out one at a time
 * in the order they arrived.
 */
package app.answer.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.valrera.android.xsbusi.gamemodule.WithdrawResult;
import com.valrera.android.xsbusi.module.LocalRedTask;
import com.valrera.android.xsbusi.module.LuckDrawReward;
import com.valrera.android.xsbusi.module.WithdrawConfigBean;
import com.valrera.android.xsbusi.module.WithdrawRecord;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WithdrawManagerTest {
    /**
     * The tests count the server requests to this path to tell a fresh config fetch from a copy
     * served out of memory.
     */
    private static final String CONFIG_PATH = "/biz/rewardExplain";
    @Rule
    public BackendRule backend = new BackendRule();
    private final WithdrawManager manager = new WithdrawManager();
    private final RedPacketManager2 redPackets = new RedPacketManager2();
    private final List<WithdrawConfigBean> configs = new ArrayList<>();
    private final List<WithdrawResult> results = new ArrayList<>();

    /**
     * This runs before every test. It registers the services and this test's managers, turns on
     * server mode, and blocks until the first config arrives, so each test begins with exactly one
     * config request on record.
     */
    @Before
    public void setUp() {
        Services.register();
        ServiceLocator.register(WithdrawManager.class, manager);
        ServiceLocator.register(RedPacketManager2.class, redPackets);
        WithdrawManager.serverEnabled = true;
        manager.loadConfig(configs::add);
        BackendRule.await(() -> !configs.isEmpty());
    }

    /** A signed-in user with the balance on the device and at the server. */
    private void signedInWith(String balance) {
        // Both the device balance and the server balance are set, so checks made on either side
        // see the same amount.
        AnswerConfig.setWxOpenId("o-user");
        ServiceLocator.get(BalanceProvider.class).updateBalance(balance);
        backend.server.game.setBalance(balance);
    }

    /**
     * Blocks until some callback has delivered a result, then removes and returns the oldest one.
     * A result that no test consumes would be returned by the next call.
     */
    private WithdrawResult result() {
        BackendRule.await(() -> !results.isEmpty());
        return results.remove(0);
    }

    @Test
    public void theConfigIsLoadedOnceThenServedFromMemoryUntilAGateIsPassed() {
        assertEquals(5, configs.get(0).withdrawConfigs.size());
        manager.loadConfig(configs::add);
        assertSame(configs.get(0), configs.get(1));
        assertEquals(1, backend.server.received(CONFIG_PATH).size());

        redPackets.requestRewardConfig(1, 1, result -> { });
        manager.loadConfig(configs::add);
        // The third config comes from the network, so the test waits for it to arrive instead of
        // reading it at once.
        BackendRule.await(() -> configs.size() == 3);
        assertEquals(2, backend.server.received(CONFIG_PATH).size());
    }

    @Test
    public void withdrawalsByConfigIdOfALuckyDrawRewardAndOfARedTask() {
        signedInWith("2.00");
        manager.withdraw(1, results::add);
        // Code 0 is a success.
        assertEquals(0, result().code);
        // The success reloads the config: the new-user withdrawal is used up.
        manager.withdraw(1, results::add);
        WithdrawResult again = result();
        // Config 1 can be used only once, so after a success a second attempt is refused with code
        // 1003.
        assertEquals(1003, again.code);
        assertEquals("您已领取该福利", again.msg);

        LuckDrawReward reward = new LuckDrawReward();
        reward.rewardId = 3;
        reward.rewardValue = "1";
        manager.withdrawReward(reward, results::add);
        assertEquals(0, result().code);
        // After a reward withdrawal, the balance on the device matches the new server balance.
        assertEquals(backend.server.game.getBalance(), Services.balance());

        LocalRedTask task = new LocalRedTask();
        task.id = 4;
        task.sid = "T4";
        task.amount = "0.5";
        // The task expires a minute from now, so it is still valid when it is withdrawn.
        task.expiredTime = System.currentTimeMillis() + 60_000;
        RedPacketManager2.saveLocalTaskStatic(redPackets, task);
        manager.withdrawTask(task, results::add);
        assertEquals(0, result().code);
        // A successful task withdrawal removes the task from local storage.
        assertNull(redPackets.loadLocalTask());
    }

    @Test
    public void withdrawalsAreRefusedForTheReasonsChecked() {
        // No open id has been set yet, so this withdrawal is refused with 1007.
        manager.withdraw(1, results::add);
        assertEquals(1007, result().code);

        signedInWith("1.00");
        // With a signed-in user, config id 99 is refused with 1002 and config id 2 with 1005.
        manager.withdraw(99, results::add);
        assertEquals(1002, result().code);
        manager.withdraw(2, results::add);
        assertEquals(1005, result().code);

        // Only the server balance is lowered, which shows that the server-side balance decides the
        // 1006 refusal.
        backend.server.game.setBalance("0.10");
        manager.withdraw(1, results::add);
        WithdrawResult refused = result();
        assertEquals(1006, refused.code);
        assertEquals("余额不足", refused.msg);

        backend.server.game.setBalance("1.00");
        // The second call comes in while the first is still running. It only shows a toast and
        // delivers no result, which is why exactly one result (code 0) arrives and the list is
        // empty afterwards.
        manager.withdraw(1, results::add);
        manager.withdraw(1, results::add);
        BackendRule.await(() -> "提现正在进行中，请耐心等待".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, result().code);
        assertTrue(results.isEmpty());
    }

    @Test
    public void aRetryFromTheResultCallbackAndASuccessWithoutDataAreDelivered() {
        signedInWith("300.00");
        // The retry is made from inside the result callback. It is not refused as already in
        // progress, and its success arrives as the second result.
        manager.withdraw(99, result -> {
            results.add(result);
            manager.withdraw(1, results::add);
        });
        assertEquals(1002, result().code);
        assertEquals(0, result().code);

        // The code comes back as the string "0" and the reply has no data field, yet the success
        // is still delivered with code 0.
        backend.server.on("/biz/withdraw", request -> "{\"code\":\"0\",\"msg\":\"ok\"}");
        manager.withdraw(2, results::add);
        assertEquals(0, result().code);
    }

    @Test
    public void recordsAreFetchedNormalisedAndShownByTheViewModel() {
        // The server holds three records with the statuses 4, 0 and 7.
        backend.server.game.addRecord("0.30", 4);
        backend.server.game.addRecord("0.30", 0);
        backend.server.game.addRecord("0.30", 7);
        WithdrawViewModel model = new WithdrawViewModel();
        List<List<WithdrawRecord>> shown = new ArrayList<>();
        // observeForever needs no lifecycle owner. Setting the trigger starts the fetch.
        model.records.observeForever(shown::add);
        model.refreshTrigger.setValue(null);
        BackendRule.await(() -> !shown.isEmpty());
        int[] statuses = shown.get(0).stream().mapToInt(record -> record.status).toArray();
        // The view model hands out the statuses normalised and in this order: 7, 6, 2.
        assertEquals("[7, 6, 2]", Arrays.toString(statuses));
    }
}
