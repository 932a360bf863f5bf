/*
 * Exercises LuckDrawManager against the backend rule's server. Draws go through requestReward,
 * whose callback arrives asynchronously. A withdrawal-type prize is kept as a valid reward for ten
 * minutes, while a cash prize is credited to the balance. When a ready local red task is
 * registered in RedPacketManager2, it answers refreshRedTask at once and no draw request is sent.
 */
package app.answer.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valrera.android.xsbusi.gamemodule.LuckDrawResult;
import com.valrera.android.xsbusi.module.InitConfig;
import com.valrera.android.xsbusi.module.LocalRedTask;
import com.valrera.android.xsbusi.module.LuckDrawReward;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LuckDrawManagerTest {
    private static final long MINUTE_MS = 60 * 1000L;
    @Rule
    public BackendRule backend = new BackendRule();
    private final LuckDrawManager manager = new LuckDrawManager();
    private final RedPacketManager2 redPackets = new RedPacketManager2();
    private final List<LuckDrawResult> results = new ArrayList<>();
    /**
     * The switch config returned by Services.register in setUp; the red-task test opens red tasks
     * on it.
     */
    private InitConfig switches;

    @Before
    public void setUp() {
        switches = Services.register();
        ServiceLocator.register(RedPacketManager2.class, redPackets);
    }

    /**
     * Clears earlier results, starts one draw, blocks until its callback delivers, and returns
     * that single result.
     */
    private LuckDrawResult draw() {
        results.clear();
        manager.requestReward(results::add);
        BackendRule.await(() -> !results.isEmpty());
        return results.get(0);
    }

    @Test
    public void drawsAreCountedCreditedOrKeptTenMinutesAndDroppedOnceExpired() {
        // The stand-in's first draw is a withdrawal prize, the second cash.
        LuckDrawResult kept = draw();
        assertEquals(2, kept.rewardType);
        List<LuckDrawReward> rewards = manager.getValidRewards();
        assertEquals(1, rewards.size());
        long now = ServiceLocator.get(TimeConfig.class).getCurrentTime();
        // The expiry is ten minutes (600 000 ms) after the current time, allowing one second
        // either way.
        assertEquals(now + 10 * MINUTE_MS, rewards.get(0).expireTimeStamp, 1000);

        LuckDrawResult cash = draw();
        assertEquals(1, cash.rewardType);
        assertEquals(backend.server.game.getBalance(), Services.balance());
        // The second draw request reports a rewardCount of 2, one for each draw so far.
        assertEquals("2", backend.server.received("/biz/chou").get(1).json().get("rewardCount").getAsString());

        // Moving the server time eleven minutes ahead passes the ten-minute expiry, so both a new
        // manager and the existing one must return no rewards.
        ServiceLocator.get(TimeConfig.class).setServerTime(now + 11 * MINUTE_MS);
        assertTrue(new LuckDrawManager().getValidRewards().isEmpty());
        assertTrue(manager.getValidRewards().isEmpty());
    }

    @Test
    public void aReadyRedTaskIsAnsweredInsteadOfADraw() {
        Services.openRedTasks(switches);
        LocalRedTask task = new LocalRedTask();
        task.id = 1;
        task.sid = "T1";
        task.status = 1;
        task.taskTarget = 20;
        task.expiredTime = System.currentTimeMillis() + 30 * MINUTE_MS;
        RedPacketManager2.saveLocalTaskStatic(redPackets, task);
        // With the task ready, the draw limit is the task target of 20 rather than the 3 passed
        // in.
        assertEquals(20, manager.getDrawLimit(3));

        manager.refreshRedTask(1, results::add);
        // The task answer arrives synchronously, so the result can be read with no wait.
        assertEquals("T1", results.get(0).redTask.sid);
        assertTrue(backend.server.received("/biz/chou").isEmpty());

        redPackets.resetLocalTask();
        results.clear();
        manager.refreshRedTask(1, results::add);
        // Once the task is cleared, refreshRedTask falls back to a real draw, and that draw
        // replies asynchronously.
        BackendRule.await(() -> !results.isEmpty());
        assertNull(results.get(0).redTask);
        assertEquals(1, backend.server.received("/biz/chou").size());
    }
}
