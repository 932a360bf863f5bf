/*
 * Checks TaskManager in five areas: its task list against the right-answer count stored in the
 * quiz database, completion tracking, the reward level table, the withdraw config cache, and the
 * script sent to the game engine for a task reward. TaskManager is a singleton, so the tests share
 * one instance. The tests that depend on answers reset the stored record first.
 */
package app.answer.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.valrera.android.xsbusi.module.WithdrawConfigBean;
import com.valvavo.android.answer.model.bean.QuizRecordBean;
import com.valvavo.android.answer.model.bean.TaskBean;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;


@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {
    @Rule
    public BackendRule backend = new BackendRule();
    private final TaskManager taskManager = TaskManager.getInstance();

    private static void answeredRight(int count) {
        // Clearing the table first leaves exactly one record, so the count passed in is the whole
        // right-answer total.
        QuizDatabase.getInstance().getDefaultSession().getQuizRecordBeanDao().deleteAll();
        QuizRecordRepo.getInstance().saveRecord(new QuizRecordBean(null, 0, count, 0, 0));
    }

    private List<Integer> listedIds() {
        // Task type 3 entries are left out, so only the listed task ids are compared.
        return taskManager.getTasks().stream().filter(t -> t.getTaskType() != 3).map(TaskBean::getTaskId).collect(Collectors.toList());
    }

    @Test
    public void theTaskListFollowsTheRightAnswerCount() {
        answeredRight(37);
        // 1000 right answers, 10 to 100, and of 120 to 300 those unlocked at 10, 20 and 30.
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13), listedIds());
        List<TaskBean> tasks = taskManager.getTasks();
        // With 37 right, task 3's progress stops at 30, while task 4, with a target of 40, shows
        // all 37.
        assertEquals(30, tasks.get(3).getCurrentProgress());
        assertEquals(37, tasks.get(4).getCurrentProgress());
        assertEquals(40, tasks.get(4).getTotalProgress());
        assertEquals("答对3道题后，解锁下一个红包奖励", tasks.get(tasks.size() - 1).getTaskName());
    }

    @Test
    public void aCompletedTaskIsCountedAndHidden() {
        answeredRight(37);
        // At 37 right answers three tasks count as completed.
        assertEquals(3, taskManager.countCompletedTasks());
        List<String> told = new ArrayList<>();
        taskManager.setTaskListener(() -> told.add("done"));

        // Marking task 2 calls the listener once, hides the task from the list and lowers the
        // count to 2.
        taskManager.markTaskCompleted(2);
        taskManager.setTaskListener(null);
        assertFalse(listedIds().contains(2));
        assertEquals(2, taskManager.countCompletedTasks());
        assertEquals(1, told.size());
    }

    @Test
    public void eachRewardLevelStartsAtItsAmount() {
        assertEquals(0, taskManager.getRewardLevel(9));
        for (int level = 1; level <= 34; level++) {
            int amount = taskManager.getRewardAmount(level);
            // Each level's amount is the lowest total at that level: the amount gives the level,
            // and one less gives the level below.
            assertEquals(level, taskManager.getRewardLevel(amount));
            assertEquals(level - 1, taskManager.getRewardLevel(amount - 1));
        }
        assertEquals(1000500, taskManager.getRewardAmount(0));
    }

    @Test
    public void theWithdrawConfigIsLoadedThenServedFromMemory() {
        WithdrawManager.serverEnabled = true;
        taskManager.setWithdrawConfig(null);
        List<WithdrawConfigBean> answers = new ArrayList<>();
        taskManager.requestWithdrawConfig(answers::add);
        // With the cached config cleared, the callback fires at once with null. It fires again
        // once the server answers.
        assertNull(answers.get(0));

        BackendRule.await(() -> answers.size() == 2);
        assertFalse(answers.get(1).withdrawConfigs.isEmpty());
        // The loaded config is kept and handed back as the same instance by
        // loadWithdrawConfig(false).
        assertSame(answers.get(1), taskManager.loadWithdrawConfig(false));
        assertTrue(taskManager.isWithdrawEnabled());
        AppFlags.withdrawDisabled = true;
        // AppFlags.withdrawDisabled overrides an enabled config. It is reset afterwards so that
        // later tests see it off.
        assertFalse(taskManager.isWithdrawEnabled());
        AppFlags.withdrawDisabled = false;
    }

    @Test
    public void aTaskRewardIsToldToTheEngine() {
        ServiceLocator.get(BalanceProvider.class).updateBalance("12.30");
        taskManager.notifyCocosTaskReward("0.60");
        List<String> scripts = Cocos2dxJavascriptJavaBridge.getScripts();
        // The callback script carries the amount passed in, the balance from BalanceProvider and a
        // huanChongStatus of false.
        assertEquals("JstSDK.delegate.getTaskSingleRpRewardCallBack('{\"amount\":\"0.60\",\"balance\":\"12.30\",\"huanChongStatus\":false}')",
                scripts.get(scripts.size() - 1));
    }
}
