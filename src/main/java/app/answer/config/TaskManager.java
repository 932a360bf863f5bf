/*
 * Holds the quiz's progress tasks and withdrawal data in one lazily created instance. The task
 * list is rebuilt from scratch on each getTasks or countCompletedTasks call, using the stored
 * correct-answer total and the per-target done flags in AnswerStore. markTaskCompleted writes
 * those flags and then notifies the registered listener. The withdraw config is cached in a field
 * that the listener passed to RewardConfig.loadConfig fills, while balance, rate, reward and
 * answer count are plain fields set by callers. Two matching tables convert between reward levels
 * and correct-count thresholds, and reward messages are pushed to the Cocos JavaScript side on the
 * GL thread.
 */
package app.answer.config;

import com.jukan.jhadsdk.common.utils.JHLogUtils;
import com.valvavo.android.answer.model.bean.QuizRecordBean;
import com.valvavo.android.answer.model.bean.TaskBean;
import com.valrera.android.xsbusi.module.WithdrawConfigBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class TaskManager {
    /**
     * Cleared and refilled in place by buildTasks; getTasks hands out this same list, so its
     * contents change on the next rebuild.
     */
    private List<TaskBean> tasks = new ArrayList<>();

    /**
     * Zero or below means not known yet, and getBalance then reads it from RewardConfig.
     */
    private float balance;

    private AnswerStore store = AnswerStore.getInstance();
    private QuizRecordRepo quizRecordRepo = QuizRecordRepo.getInstance();

    /**
     * Always two decimals with at least one integer digit, e.g. 3.5 becomes "3.50" and 0.456
     * becomes "0.46".
     */
    private DecimalFormat moneyFormat = new DecimalFormat("#######0.00");

    /**
     * Null until a RewardConfig load delivers a value or setWithdrawConfig is called.
     */
    private WithdrawConfigBean withdrawConfig;

    private float rate;

    private int reward;

    private int answerCount;

    public TaskListener taskListener;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile TaskManager instance;

    private TaskManager() {
    }

    /**
     * Returns the cached config only when one exists and force is false; otherwise it starts a
     * load and returns null, so a caller needing the loaded value must read it later or use
     * requestWithdrawConfig.
     */
    public WithdrawConfigBean loadWithdrawConfig(boolean force) {
        if (withdrawConfig == null || force) {
            RewardConfig.loadConfig(new ConfigListener() {
                @Override
                public void onConfigResult(WithdrawConfigBean bean) {
                    withdrawConfig = bean;
                }
            });
        } else {
            return withdrawConfig;
        }
        return null;
    }

    /**
     * Called by markTaskCompleted after the done flag has been written.
     */
    public interface TaskListener {
        void onCompleteTask();
    }

    public void setTaskListener(TaskListener taskListener) {
        this.taskListener = taskListener;
    }

    public interface WithdrawConfigCallback {
        void onConfigLoaded(WithdrawConfigBean bean);
    }

    /**
     * The outer check skips locking once the instance exists; the inner one, inside the lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static TaskManager getInstance() {
        if (instance == null) {
            synchronized (TaskManager.class) {
                if (instance == null) {
                    instance = new TaskManager();
                }
            }
        }
        return instance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    /**
     * Static, so it works without the singleton; the time comes from the TimeConfig registered in
     * ServiceLocator.
     */
    public static long getCurrentTime() {
            return ServiceLocator.get(TimeConfig.class).getCurrentTime();
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    /**
     * Posts the work to the Cocos GL thread, where evalString runs; the JSON text is placed inside
     * single quotes as the argument of getTaskSingleRpRewardCallBack.
     */
    public void notifyCocosTaskReward(String amount) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("amount", amount);
                    // The balance is read when the runnable executes, not when this method is
                    // called.
                    json.put("balance", RewardConfig.getBalance());
                    json.put("huanChongStatus", false);
                    String toTellCocosTaskMessageStr = "JstSDK.delegate.getTaskSingleRpRewardCallBack('" + json.toString() + "')";
                    JHLogUtils.e("toTellCocosTaskMessage -----> " + toTellCocosTaskMessageStr);
                    Cocos2dxJavascriptJavaBridge.evalString(toTellCocosTaskMessageStr);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public int getAnswerCount() {
        return this.answerCount;
    }

    /**
     * Rebuilds the task list from the stored correct-answer total and counts the listed tasks
     * whose progress has reached their target; the type 3 hint entry is never counted.
     */
    public int countCompletedTasks() {
        QuizRecordBean record = quizRecordRepo.getRecord();
        // With no stored record, a new QuizRecordBean supplies the total.
        if (record == null)
            record = new QuizRecordBean();

        buildTasks(record.getTotalTrueAnswer());

        int completedTasks = 0;
        // A Throwable during counting is swallowed and the count reached so far is returned.
        try {
            if (tasks != null) {
                for (TaskBean bean : tasks) {
                    // Tasks already marked done are absent from the list. Type 2 progress is
                    // capped at its target, so reaching it means equality; type 1 progress has no
                    // cap. Example: with 25 correct answers and no flags set, the 10 and 20 tasks
                    // count, giving 2.
                    if (bean.getTaskType() != 3 && bean.getCurrentProgress() >= bean.getTotalProgress()) {
                        completedTasks++;
                    }
                }
            }
        } catch (Throwable ignored) {
        }

        return completedTasks;
    }

    /**
     * With nothing cached, a load is started whose listener caches the result and calls back; the
     * callback is also invoked right away with the field's current value, which is still null
     * unless the load has already delivered.
     */
    public void requestWithdrawConfig(final WithdrawConfigCallback callback) {
        if (withdrawConfig == null) {
            RewardConfig.loadConfig(new ConfigListener() {
                @Override
                public void onConfigResult(WithdrawConfigBean bean) {
                    withdrawConfig = bean;
                    if (callback != null)
                        callback.onConfigLoaded(bean);
                }
            });
        }
        if (callback != null)
            callback.onConfigLoaded(withdrawConfig);
    }

    /**
     * Same rebuild as countCompletedTasks; the result is the shared field, not a copy.
     */
    public List<TaskBean> getTasks() {
        QuizRecordBean record = quizRecordRepo.getRecord();
        if (record == null)
            record = new QuizRecordBean();

        buildTasks(record.getTotalTrueAnswer());

        return tasks;
    }

    /**
     * Synchronized so concurrent rebuilds do not interleave their clear and add calls on the
     * shared list. A task is added only while its done flag, keyed by its target count, is unset.
     */
    private synchronized void buildTasks(int correctAnswerNum) {
        tasks.clear();

        //累计答对1000道题
        if (!isTaskDone(1000)) {
            // The single type 1 task, id 0, targets 1000; its progress is the uncapped total, e.g.
            // 1200 correct answers show as 1200 of 1000.
            TaskBean defaultBean = new TaskBean();
            defaultBean.setTaskType(1);
            defaultBean.setTaskName("答题瓜分100万现金");
            defaultBean.setTaskDesc("累计答对1000道题参与瓜分");
            defaultBean.setCurrentProgress(correctAnswerNum);
            defaultBean.setTaskReward(RewardConfig.getTaskReward(0));
            defaultBean.setTotalProgress(1000);
            defaultBean.setTaskId(0);
            tasks.add(defaultBean);
        }

        //累计答对10-100道题
        for (int i = 1; i <= 10; i++) {
            // Ten tasks, ids 1 to 10, with targets 10 through 100 in steps of 10, shown without
            // any unlock threshold.
            int levelProgress = i * 10;
            if (!isTaskDone(levelProgress)) {
                TaskBean levelTask = new TaskBean();
                levelTask.setTaskType(2);
                levelTask.setTaskName("累计答对" + i + "0道题");
                levelTask.setTaskReward(RewardConfig.getTaskReward(i));
                levelTask.setTaskId(i);
                // Progress is capped at the target: with 37 correct answers the 20 task shows 20
                // and the 40 task shows 37.
                levelTask.setCurrentProgress(correctAnswerNum >= levelProgress ? levelProgress : correctAnswerNum);
                // Math.random() lies in [0, 1), so this is an int from 80 to 99, drawn anew on
                // every rebuild.
                levelTask.setTipsNum((int) (Math.random() * 20 + 80));
                levelTask.setTotalProgress(levelProgress);
                tasks.add(levelTask);
            }
        }

        //累计答对120-300道题
        int taskId = 11;
        // 解锁门槛为 (i - 1) * 10 道题，每个任务递增一级
        int i = 2;
        // Ten tasks with targets 120 to 300 in steps of 20 and ids 11 to 20; each is added only
        // once the total reaches (i - 1) * 10, with i running from 2 to 11, e.g. the 120 task
        // needs 10 correct answers and the 300 task needs 100.
        for (int level = 12; level <= 30; level += 2) {
            int levelProgress = level * 10;
            if (!isTaskDone(levelProgress) && correctAnswerNum >= (i - 1) * 10) {
                TaskBean levelTask = new TaskBean();
                levelTask.setTaskType(2);
                levelTask.setTaskName("累计答对" + level + "0道题");
                levelTask.setTaskReward(RewardConfig.getTaskReward(taskId));
                levelTask.setTaskId(taskId);
                levelTask.setCurrentProgress(correctAnswerNum >= levelProgress ? levelProgress : correctAnswerNum);
                levelTask.setTipsNum((int) (Math.random() * 20 + 80));
                levelTask.setTotalProgress(levelProgress);
                tasks.add(levelTask);
            }
            // Both counters advance even when a task is skipped, keeping ids and thresholds tied
            // to the level; i leaves the loop at 12.
            taskId++;
            i++;
        }


// 累计答对480-2000道题
        {
            // 累计答对480道题
            if (!isTaskDone(480) && correctAnswerNum >= (i - 1) * 10) {
                // This block runs with i = 12, so the 480 task, id 21, needs 110 correct answers;
                // each following block raises the threshold by 10: 600 needs 120, 720 needs 130,
                // and so on up to 1300 needing 170.
                TaskBean levelTask = new TaskBean();
                levelTask.setTaskType(2);
                levelTask.setTaskName("累计答对480道题");
                levelTask.setTaskReward(RewardConfig.getTaskReward(21));
                levelTask.setTaskId(21);
                levelTask.setCurrentProgress(correctAnswerNum >= 480 ? 480 : correctAnswerNum);
                levelTask.setTipsNum((int) (Math.random() * 20 + 80));
                levelTask.setTotalProgress(480);
                tasks.add(levelTask);
            }
            // Each block increments i whether or not its task was added, so later thresholds stay
            // fixed.
            i++;
        }

        {
            // 累计答对600道题
            if (!isTaskDone(600) && correctAnswerNum >= (i - 1) * 10) {
                TaskBean levelTask = new TaskBean();
                levelTask.setTaskType(2);
                levelTask.setTaskName("累计答对600道题");
                levelTask.setTaskReward(RewardConfig.getTaskReward(22));
                levelTask.setTaskId(22);
                levelTask.setCurrentProgress(correctAnswerNum >= 600 ? 600 : correctAnswerNum);
                levelTask.setTipsNum((int) (Math.random() * 20 + 80));
                levelTask.setTotalProgress(600);
                tasks.add(levelTask);
            }
            i++;
        }
        {
            // 累计答对720道题
            if (!isTaskDone(720) && correctAnswerNum >= (i - 1) * 10) {
                TaskBean levelTask = new TaskBean();
                levelTask.setTaskType(2);
                levelTask.setTaskName("累计答对720道题");
                levelTask.setTaskReward(RewardConfig.getTaskReward(23));
                levelTask.setTaskId(23);
                levelTask.setCurrentProgress(correctAnswerNum >= 720 ? 720 : correctAnswerNum);
                levelTask.setTipsNum((int) (Math.random() * 20 + 80));
                levelTask.setTotalProgress(720);
                tasks.add(levelTask);
            }
            i++;
        }
        {
            // 累计答对850道题
            if (!isTaskDone(850) && correctAnswerNum >= (i - 1) * 10) {
                TaskBean levelTask = new TaskBean();
                levelTask.setTaskType(2);
                levelTask.setTaskName("累计答对850道题");
                levelTask.setTaskReward(RewardConfig.getTaskReward(24));
                levelTask.setTaskId(24);
                levelTask.setCurrentProgress(correctAnswerNum >= 850 ? 850 : correctAnswerNum);
                levelTask.setTipsNum((int) (Math.random() * 20 + 80));
                levelTask.setTotalProgress(850);
                tasks.add(levelTask);
            }
            i++;
        }
        {
            // 累计答对990道题
            if (!isTaskDone(990) && correctAnswerNum >= (i - 1) * 10) {
                TaskBean levelTask = new TaskBean();
                levelTask.setTaskType(2);
                levelTask.setTaskName("累计答对990道题");
                levelTask.setTaskReward(RewardConfig.getTaskReward(25));
                levelTask.setTaskId(25);
                levelTask.setCurrentProgress(correctAnswerNum >= 990 ? 990 : correctAnswerNum);
                levelTask.setTipsNum((int) (Math.random() * 20 + 80));
                levelTask.setTotalProgress(990);
                tasks.add(levelTask);
            }
            i++;
        }
        {
            // 累计答对1120道题
            if (!isTaskDone(1120) && correctAnswerNum >= (i - 1) * 10) {
                TaskBean levelTask = new TaskBean();
                levelTask.setTaskType(2);
                levelTask.setTaskName("累计答对1120道题");
                levelTask.setTaskReward(RewardConfig.getTaskReward(26));
                levelTask.setTaskId(26);
                levelTask.setCurrentProgress(correctAnswerNum >= 1120 ? 1120 : correctAnswerNum);
                levelTask.setTipsNum((int) (Math.random() * 20 + 80));
                levelTask.setTotalProgress(1120);
                tasks.add(levelTask);
            }
            i++;
        }
        {
            // 累计答对1300道题
            if (!isTaskDone(1300) && correctAnswerNum >= (i - 1) * 10) {
                TaskBean levelTask = new TaskBean();
                levelTask.setTaskType(2);
                levelTask.setTaskName("累计答对1300道题");
                levelTask.setTaskReward(RewardConfig.getTaskReward(27));
                levelTask.setTaskId(27);
                levelTask.setCurrentProgress(correctAnswerNum >= 1300 ? 1300 : correctAnswerNum);
                levelTask.setTipsNum((int) (Math.random() * 20 + 80));
                levelTask.setTotalProgress(1300);
                tasks.add(levelTask);
            }
            i++;
        }
        {
            // 累计答对1600道题
            if (!isTaskDone(1600) && correctAnswerNum >= (i - 1) * 10) {
                // Gated at 180 with i = 19; unlike the blocks before it, this one does not
                // increment i.
                TaskBean levelTask = new TaskBean();
                levelTask.setTaskType(2);
                levelTask.setTaskName("累计答对1600道题");
                levelTask.setTaskReward(RewardConfig.getTaskReward(28));
                levelTask.setTaskId(28);
                levelTask.setCurrentProgress(correctAnswerNum >= 1600 ? 1600 : correctAnswerNum);
                levelTask.setTipsNum((int) (Math.random() * 20 + 80));
                levelTask.setTotalProgress(1600);
                tasks.add(levelTask);
            }
        }
        {
            // 累计答对2000道题
            if (!isTaskDone(2000) && correctAnswerNum >= (i) * 10) {
                // Uses i * 10 rather than (i - 1) * 10, so with i still 19 the 2000 task needs 190
                // correct answers, 10 more than the 1600 task.
                TaskBean levelTask = new TaskBean();
                levelTask.setTaskType(2);
                levelTask.setTaskName("累计答对2000道题");
                levelTask.setTaskReward(RewardConfig.getTaskReward(29));
                levelTask.setTaskId(29);
                levelTask.setCurrentProgress(correctAnswerNum >= 2000 ? 2000 : correctAnswerNum);
                levelTask.setTipsNum((int) (Math.random() * 20 + 80));
                levelTask.setTotalProgress(2000);
                tasks.add(levelTask);
            }
        }

        // Questions left to the next multiple of 10, from 1 to 10: 37 correct gives 3, and 40
        // gives 10 rather than 0.
        int leftQuestion = 10 - (correctAnswerNum % 10);
        TaskBean finalTask = new TaskBean();
        // Type 3 is the hint entry, always added last and skipped by both counting and marking; no
        // id, reward or progress is set on it here.
        finalTask.setTaskType(3);
        finalTask.setTaskName(String.format("答对%s道题后，解锁下一个红包奖励", leftQuestion));
        tasks.add(finalTask);
    }

    /**
     * Rebuilds the list first, so only currently listed tasks can be marked; an unmatched id
     * writes nothing, but the listener is still notified.
     */
    public void markTaskCompleted(int taskId) {
        // buildTasks looks up by target count, so the flag is stored under the target of the
        // listed task with this id; a task that is not listed is done already or still locked.
        for (TaskBean bean : getTasks()) {
            if (bean.getTaskType() != 3 && bean.getTaskId() == taskId) {
                // Once this flag is set, every later rebuild leaves the task out because
                // buildTasks skips targets whose flag is true.
                store.putBoolean("answer_task_" + bean.getTotalProgress(), true);
            }
        }

        if (taskListener != null) {
            taskListener.onCompleteTask();
        }
    }

    public String formatMoney(Double amount) {
        return moneyFormat.format(amount);
    }
    public String formatFloat(float amount) {
        return moneyFormat.format(amount);
    }

    /**
     * Fills a non-positive balance from RewardConfig's string value; if parsing throws
     * NumberFormatException, the old value is returned and the next call tries again.
     */
    public float getBalance() {
        if (balance <= 0) {
            try {
                balance = Float.parseFloat(RewardConfig.getBalance());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return balance;
    }

    public boolean isWithdrawEnabled() {
        // The app-wide flag takes precedence; only when it is off does RewardConfig's setting
        // decide.
        if (AppFlags.withdrawDisabled) {
            return false;
        }
        return RewardConfig.isWithdrawEnabled();
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public int getReward() {
        return reward;
    }

    /**
     * Flags are stored in AnswerStore under "answer_task_" plus the target count, defaulting to
     * false; every target buildTasks uses is distinct, so each task has its own key.
     */
    public boolean isTaskDone(int target) {
        return store.getBoolean("answer_task_" + target, false);
    }

    public void setWithdrawConfig(WithdrawConfigBean withdrawConfig) {
        this.withdrawConfig = withdrawConfig;
    }

    public float getRate() {
        return rate;
    }

    public int getCoins() {
        return RewardConfig.getCoins();
    }


    /**
     * Levels 1 to 34 map to fixed thresholds; any other level, including 0, negatives and 35 or
     * above, gets 1000500.
     */
    public int getRewardAmount(int level) {
        if (level == 1) {
            return 10;
        } else if (level == 2) {
            return 20;
        } else if (level == 3) {
            return 30;
        } else if (level == 4) {
            return 40;
        } else if (level == 5) {
            return 55;
        } else if (level == 6) {
            return 70;
        } else if (level == 7) {
            return 85;
        } else if (level == 8) {
            return 105;
        } else if (level == 9) {
            return 125;
        } else if (level == 10) {
            return 145;
        } else if (level == 11) {
            return 170;
        } else if (level == 12) {
            return 195;
        } else if (level == 13) {
            return 220;
        } else if (level == 14) {
            return 250;
        } else if (level == 15) {
            return 280;
        } else if (level == 16) {
            return 310;
        } else if (level == 17) {
            return 345;
        } else if (level == 18) {
            return 400;
        } else if (level == 19) {
            return 460;
        } else if (level == 20) {
            return 540;
        } else if (level == 21) {
            return 620;
        } else if (level == 22) {
            return 720;
        } else if (level == 23) {
            return 920;
        } else if (level == 24) {
            return 1220;
        } else if (level == 25) {
            return 1620;
        } else if (level == 26) {
            return 2120;
        } else if (level == 27) {
            return 2720;
        } else if (level == 28) {
            return 3520;
        } else if (level == 29) {
            return 5420;
        } else if (level == 30) {
            return 1000000;
        } else if (level == 31) {
            return 1000100;
        } else if (level == 32) {
            return 1000200;
        } else if (level == 33) {
            return 1000300;
        } else if (level == 34) {
            return 1000400;
        } else
            return 1000500;
    }

    /**
     * Inverse of getRewardAmount: returns the highest level whose amount does not exceed the
     * count, 0 below 10, and 35 from 1000500 up. Example: 60 lies in [55, 70), so the level is 5,
     * and getRewardAmount(5) is 55.
     */
    public int getRewardLevel(int correctCount) {
        if (correctCount < 10) {
            return 0;
        } else if (correctCount < 20) {
            return 1;
        } else if (correctCount < 30) {
            return 2;
        } else if (correctCount < 40) {
            return 3;
        } else if (correctCount < 55) {
            return 4;
        } else if (correctCount < 70) {
            return 5;
        } else if (correctCount < 85) {
            return 6;
        } else if (correctCount < 105) {
            return 7;
        } else if (correctCount < 125) {
            return 8;
        } else if (correctCount < 145) {
            return 9;
        } else if (correctCount < 170) {
            return 10;
        } else if (correctCount < 195) {
            return 11;
        } else if (correctCount < 220) {
            return 12;
        } else if (correctCount < 250) {
            return 13;
        } else if (correctCount < 280) {
            return 14;
        } else if (correctCount < 310) {
            return 15;
        } else if (correctCount < 345) {
            return 16;
        } else if (correctCount < 400) {
            return 17;
        } else if (correctCount < 460) {
            return 18;
        } else if (correctCount < 540) {
            return 19;
        } else if (correctCount < 620) {
            return 20;
        } else if (correctCount < 720) {
            return 21;
        } else if (correctCount < 920) {
            return 22;
        } else if (correctCount < 1220) {
            return 23;
        } else if (correctCount < 1620) {
            return 24;
        } else if (correctCount < 2120) {
            return 25;
        } else if (correctCount < 2720) {
            return 26;
        } else if (correctCount < 3520) {
            return 27;
        } else if (correctCount < 5420) {
            return 28;
        } else if (correctCount < 1000000) {
            return 29;
        } else if (correctCount < 1000100) {
            return 30;
        } else if (correctCount < 1000200) {
            return 31;
        } else if (correctCount < 1000300) {
            return 32;
        } else if (correctCount < 1000400) {
            return 33;
        } else if (correctCount < 1000500) {
            return 34;
        } else {
            return 35;
        }
    }
}
