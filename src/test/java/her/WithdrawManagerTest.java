package her;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.valrera.android.xsbusi.gamemodule.WithdrawResult;
import com.valrera.android.xsbusi.module.WithdrawConfigV3;
import com.valrera.android.xsbusi.module.WithdrawRecordList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.answer.config.AnswerConfig;
import app.answer.config.BackendRule;
import app.answer.config.BalanceProvider;
import app.answer.config.BalanceStore;
import app.answer.config.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class WithdrawManagerTest {
    private static final String CONFIG_PATH = "/xs/dfdr/rewardExplain/v1";

    @Rule
    public BackendRule backend = new BackendRule();
    private final BalanceStore balance = new BalanceStore();
    private final List<WithdrawConfigV3> configs = new ArrayList<>();
    private WithdrawManager manager;

    @Before
    public void loadConfig() {
        ServiceLocator.register(BalanceProvider.class, balance);
        WithdrawManager.configEnabled = true;
        manager = new WithdrawManager();
        manager.addListener(configs::add);
        List<Object> loaded = new ArrayList<>();
        manager.loadConfig(loaded::add);
        BackendRule.await(() -> !loaded.isEmpty());
    }

    private WithdrawResult withdraw(int id) {
        List<WithdrawResult> results = new ArrayList<>();
        manager.startWithdraw(id, results::add);
        BackendRule.await(() -> !results.isEmpty());
        return results.get(0);
    }

    @Test
    public void refusedWhileUnboundWithTooSmallABalanceAndForAnUnknownId() {
        assertEquals(1007, withdraw(1).code);

        AnswerConfig.setWxOpenId("o-user");
        balance.updateBalance("100.00");
        assertEquals(1005, withdraw(2).code);

        int loads = backend.server.received(CONFIG_PATH).size();
        WithdrawResult unknown = withdraw(99);
        assertEquals(1002, unknown.code);
        assertEquals(loads + 1, backend.server.received(CONFIG_PATH).size());
    }

    @Test
    public void aWithdrawalThatSucceedsRefreshesTheConfig() {
        AnswerConfig.setWxOpenId("o-user");
        balance.updateBalance("1.00");
        backend.server.game.setBalance("1.00");
        assertEquals(1, configs.get(0).data.withdrawConfigs.get(0).residue);

        WithdrawResult result = withdraw(1);
        assertEquals(0, result.code);
        assertEquals(0, configs.get(configs.size() - 1).data.withdrawConfigs.get(0).residue);
        assertEquals(1003, withdraw(1).code);
    }

    @Test
    public void aWithdrawalStartedFromTheResultCallbackIsDelivered() {
        AnswerConfig.setWxOpenId("o-user");
        balance.updateBalance("1.00");
        backend.server.game.setBalance("1.00");
        List<WithdrawResult> results = new ArrayList<>();
        manager.startWithdraw(99, result -> manager.startWithdraw(1, results::add));
        BackendRule.await(() -> !results.isEmpty());
        assertEquals(0, results.get(0).code);
    }

    @Test
    public void recordsComeNormalised() {
        for (int status : new int[]{4, 5, 10, 11, 0, 3, 7}) {
            backend.server.game.addRecord("0.30", status);
        }
        List<WithdrawRecordList> lists = new ArrayList<>();
        manager.fetchRecords(0, lists::add);
        BackendRule.await(() -> !lists.isEmpty());
        int[] statuses = lists.get(0).data.stream().mapToInt(record -> record.status).toArray();
        assertEquals("[7, 6, 6, 2, 2, 2, 2]", Arrays.toString(statuses));
    }

    @Test
    public void aTransportErrorFinishesWithoutRefresh() throws Exception {
        AnswerConfig.setWxOpenId("o-user");
        balance.updateBalance("1.00");
        backend.refuse();
        WithdrawResult result = withdraw(1);
        assertEquals(1006, result.code);
        assertFalse(result.refresh);
    }
}
