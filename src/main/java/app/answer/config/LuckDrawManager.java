/*
 * Runs a lucky-draw feature on top of ConfigLoader: limits come from the loaded config, draws are
 * posted to the server, and results reach a RewardCallback. The count of successful draws and a
 * JSON list of still-valid time-limited rewards are kept in LocalStore. refreshRedTask fetches a
 * red task only when redTaskState changes, then either delivers that task or falls back to
 * requestReward, and every completion path resets the state to 0.
 */
package app.answer.config;

import com.valrera.android.xsbusi.gamemodule.LuckDrawResult;
import com.valrera.android.xsbusi.module.LocalRedTask;
import com.valrera.android.xsbusi.module.LuckDraw;
import com.valrera.android.xsbusi.module.LuckDrawConfig;
import com.valrera.android.xsbusi.module.LuckDrawReward;
import com.valrera.android.xsbusi.module.RewardLuckDrawCfg;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LuckDrawManager extends ConfigLoader<LuckDrawConfig> {
    private static final String COUNT_KEY = "luck_draw_count";
    private static final String REWARD_LIST_KEY = "lucky_draw_rewards";
    private boolean enabled = true;
    /**
     * Filled lazily from LocalStore by getValidRewards and null until then; new rewards go to the
     * front.
     */
    private LinkedList<LuckDrawReward> rewardList;
    private int redTaskState = 0;

    /**
     * Gives the highest draw count allowed now, capped by RedPacketManager2's pending task target;
     * with no reward config the config part is Integer.MAX_VALUE.
     */
    public int getDrawLimit(int curCount){
        int limit;
        if(config == null || config.data == null || config.data.rewardLuckDrawCfg == null){
            limit = Integer.MAX_VALUE;
        } else {
            RewardLuckDrawCfg luckDrawCfg = config.data.rewardLuckDrawCfg;
            limit = luckDrawCfg.first;
            // Up to first the limit is first; beyond it, with first 5 and rate 3, a curCount of 7
            // gives 3 * (7 / 3 + 1) = 9.
            if(curCount > luckDrawCfg.first){
                // Round up to the next multiple of the configured rate
                limit = luckDrawCfg.rate * (curCount / luckDrawCfg.rate + 1);
            }
        }
        return Math.min(limit, ServiceLocator.get(RedPacketManager2.class).getTaskTargetIfTodo());
    }

    public void refreshRedTask(int newRedTaskState, final RewardCallback callback){
        // Passing the same state again does nothing, so each state change triggers at most one
        // fetch.
        if(redTaskState != newRedTaskState){
            redTaskState = newRedTaskState;
            ServiceLocator.get(RedPacketManager2.class).fetchTaskForType(new RedTaskReadyListener() {
                @Override
                public void onRedTaskReady(LocalRedTask localRedTask) {
                    if(localRedTask != null) {
                        // A found red task replaces the draw: the callback gets a result built
                        // with 0, empty text and 0 that carries the task, and no request is
                        // posted.
                        redTaskState = 0;
                        LuckDrawResult result = new LuckDrawResult(0, "", 0);
                        result.redTask = localRedTask;
                        callback.onLuckDrawComplete(result);
                    } else {
                        requestReward(callback);
                    }
                }
            }, RedPacketManager2.TYPE_RTLD);
        }
    }

    public List<LuckDrawReward> getRewards(){
        if(isEnabled()) {
            load();
            notifyConfigLoaded();
            return null;
        }

        if(config.data.rewards != null && !config.data.rewards.isEmpty()){
            for(LuckDrawReward reward: config.data.rewards ) {
                // A reward with no expiry gets 600; the config objects are changed in place, so
                // the value stays for later calls.
                if (reward.rewardExpire == 0) {
                    reward.rewardExpire = 600;
                }
            }
        }

        return config.data.rewards;
    }

    public void requestReward(final RewardCallback callback) {
        Map<String, Object> body = new HashMap<>();
        // Asks for the next draw number: after 3 successful draws the body carries rewardCount 4.
        body.put("rewardCount", getDrawCount() + 1);

        post("dfdr/receive/v3", body, new ConfigCallback<LuckDraw>() {
            @Override
            public void onHttpError(String errCode, int statusCode, String errMsg) {
                redTaskState = 0;
                callback.onLuckDrawComplete(new LuckDrawResult(-1, errMsg, -1));
            }

            @Override
            public void onSuccess(String data, LuckDraw reward, String headers) {
                // Reset on every outcome so the next red-task state change can fetch again.
                redTaskState = 0;
                // An empty data payload counts as failure and leaves the draw count unchanged.
                if (reward.data == null) {
                    callback.onLuckDrawComplete(new LuckDrawResult(-1, "抽奖失败，请重试", -1));
                } else {
                    incrementCount();
                    int id = reward.data.rewardId;
                    applyDraw(reward);
                    LuckDrawResult drawResult = new LuckDrawResult(0, "恭喜中奖", id);
                    drawResult.rewardType = reward.data.rewardType;
                    drawResult.rewardValue = reward.data.rewardValue;
                    callback.onLuckDrawComplete(drawResult);
                }
            }

            @Override
            public void onFail(String httpCode, String trace, String errMsg) {
                redTaskState = 0;
                callback.onLuckDrawComplete(new LuckDrawResult(-1, errMsg, -1));
            }
        });
    }

    private int getDrawCount() {
        // Persisted count of successful draws, 0 if never stored.
        return LocalStore.getInt(COUNT_KEY, 0);
    }

    private void incrementCount() {
        LocalStore.putInt(COUNT_KEY, getDrawCount() + 1);
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void onReset() {
        super.onReset();
        enabled = false;
    }

    // Type 1 is credited at once, type 2 is kept locally for ten minutes
    private void applyDraw(LuckDraw reward) {
        if (reward.data.rewardType == 1) {
            ServiceLocator.get(BalanceProvider.class).updateBalance(1003, reward.data.rewardValue, reward.data.balance);
        } else if (reward.data.rewardType == 2) {
            // For example, a current time of 1,000,000 ms gives an expiry of 1,600,000; rewards of
            // any type other than 1 or 2 are neither credited nor stored.
            reward.data.expireTimeStamp = ServiceLocator.get(TimeConfig.class).getCurrentTime() + 10 * 60 * 1000;
            addReward(reward.data);
        }
    }

    @Override
    public String getConfigPath() {
        return "dtbsf/configs/v2";
    }

    public void addReward(LuckDrawReward reward) {
        // Called first so rewardList is loaded and pruned before the new reward is put at the
        // front.
        getValidRewards();
        rewardList.addFirst(reward);
        LocalStore.putString(REWARD_LIST_KEY, ConfigDescriber.toJson(rewardList));
    }

    // Drops expired rewards and saves the list again whenever one was removed
    public List<LuckDrawReward> getValidRewards() {
        boolean dropped;
        if (rewardList == null) {
            rewardList = new LinkedList<>();
            // A read or parse exception ends loading, leaving whatever was collected so far in the
            // cache and the stored string untouched.
            try {
                String jsonStr = LocalStore.getString(REWARD_LIST_KEY, "");
                List<LuckDrawReward> jsonRewardList = ConfigDescriber.parseList(jsonStr, LuckDrawReward.class);
                dropped = false;
                if (jsonRewardList != null && !jsonRewardList.isEmpty()) {
                    for (LuckDrawReward reward : jsonRewardList) {
                        // A reward survives only while now is before its expireTimeStamp; equal
                        // counts as expired, matching the in-memory check below.
                        if (ServiceLocator.get(TimeConfig.class).getCurrentTime() < reward.expireTimeStamp) {
                            rewardList.add(reward);
                        } else {
                            dropped = true;
                        }
                    }
                }
                if (dropped) {
                    LocalStore.putString(REWARD_LIST_KEY, ConfigDescriber.toJson(rewardList));
                }
            } catch (Exception parseEx) {
            }
        } else {
            boolean removed = false;
            for (Iterator<LuckDrawReward> iter = rewardList.iterator(); iter.hasNext(); ) {
                LuckDrawReward item = iter.next();
                if (ServiceLocator.get(TimeConfig.class).getCurrentTime() >= item.expireTimeStamp) {
                    iter.remove();
                    removed = true;
                }
            }
            if (removed) {
                LocalStore.putString(REWARD_LIST_KEY, ConfigDescriber.toJson(rewardList));
            }
        }
        // Returns the cached list itself, so changes made by callers alter what later calls see
        // and save.
        return rewardList;
    }
}
