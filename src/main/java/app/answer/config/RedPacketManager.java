/*
 * Builds red-packet rewards from a cached remote config and keeps each one in pendingRewards under
 * its configId. claimReward later pays it out, either at once or after a rewarded or full-screen
 * video. The request methods pick a base amount, may replace it with an anti-cheat amount, store
 * the config and report it through a callback. claimReward then looks the config up, blocks a
 * second claim of the same id through rewardingKeys, applies a multiplier and credits
 * BalanceProvider. A per-day success counter and a last-forced-reward record live in LocalStore
 * and drive the anti-cheat and extra-reward decisions. onReset fills in defaults that later reads
 * of the config depend on.
 */
package app.answer.config;

import android.os.SystemClock;
import android.text.TextUtils;

import com.valrera.android.sdk.bean.AdData;
import com.valrera.android.sdk.utils.UnityNative;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;
import com.valrera.android.xsbusi.module.AntiConfig;
import com.valrera.android.xsbusi.module.BaseRespBean;
import com.valrera.android.xsbusi.module.ForceCfg;
import com.valrera.android.xsbusi.module.RedPacketConfigResult;
import com.valrera.android.xsbusi.module.RedPacketConfigV2;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;
import com.valrera.android.xsbusi.module.Reward1;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * 红包配置与领取流程：读取红包配置、播放激励视频并结算奖励，含反作弊判定。
 *
 * <p>反作弊规则：当每日成功次数超过 {@code antiConfig.dailyCount} 或
 * {@link AntiCheatChecker#isCheatDetected()} 命中时，奖励金额改用
 * {@code antiConfig.antiReward}，倍率改用 {@code antiConfig.doubleValue}。</p>
 */
public class RedPacketManager extends ConfigLoader<RedPacketConfigV2> {

    /**
     * LocalStore keys: DT_SUC_COUNT holds the last gate given to saveDtSuccessCount,
     * LAST_FORCE_INFO holds the "rangeStart_rateIndex_gate" string, and the SUC_DAILY pair holds
     * the success count and the day it belongs to.
     */
    private static final String DT_SUC_COUNT_KEY = "DT_SUC_COUNT";
    private static final String LAST_FORCE_INFO_KEY = "LAST_FORCE_INFO";
    private static final String SUC_DAILY_DATE_KEY = "SUC_DAILY_DATE";
    private static final String SUC_DAILY_COUNT_KEY = "SUC_DAILY_COUNT";
    /**
     * The day key is only compared as a string against the stored one, so any change of calendar
     * day under TimeConfig's clock makes resetDailyCountIfNeeded start a new count.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yy-MM-dd");

    /**
     * 派发 {@link RedPacketRewardConfig#configId} → 实例的映射。
     * 红包发放前将其存入，领取时通过此映射查找。
     */
    private Map<String, RedPacketRewardConfig> pendingRewards = new HashMap<>();
    /**
     * 当前正在结算的 {@code configId} 集合，用于防重入。
     */
    private Set<String> rewardingKeys = new HashSet<>();
    /**
     * 拆红包广告播放锁，防止重复触发广告。
     */
    private boolean adPlaying = false;

    /**
     * 配置首次加载完成前为 true。
     */
    private boolean active = true;

    /**
     * Decides whether this gate earns a forced extra reward and, when it does, writes the new
     * record. Configs are scanned in order, and a bound of -1 leaves that end of times open.
     * Example with times [10,50], rate [5,8] and no record: gate 14 fires (10+5-1) and saves
     * "10_0_14". The next index is 1, so the next hit needs gate ≥ 14+8 = 22 and saves "10_1_22".
     * The index then wraps to 0, so the following hit needs 27. When a range doesn't fire, the
     * loop tries later configs. The method needs a loaded config whose reward5Cfg is set.
     */
    private boolean checkForceReward(int gate) {
        List<ForceCfg> list = this.config.data.reward5Cfg.forceCfgs;
        if (list == null || list.isEmpty()) {
            return false;
        }

        for (ForceCfg forceCfg : list) {
            int[] range = forceCfg.times;
            if ((range[0] != -1 && gate < range[0]) || (range[1] != -1 && gate > range[1])) {
                continue;
            }
            // 上次强制奖励记录格式：区间起点_倍率下标_关卡
            String lastForceInfo = getLastForceInfo();
            // With no record, lastStart is -1. A range whose start is -1 then matches it, so the
            // cyclic branch runs with lastGate 0 and index 0, and it fires at gate ≥ rate[0].
            int lastGate = 0;
            int lastStart = -1;
            int lastRateIndex = -1;
            if (!TextUtils.isEmpty(lastForceInfo)) {
                String[] split = lastForceInfo.split("_");
                lastStart = AmountParser.parseInt(split[0]);
                lastRateIndex = AmountParser.parseInt(split[1]);
                lastGate = AmountParser.parseInt(split[2]);
            }
            int rangeStart = forceCfg.times[0];
            // The same range fired before, so the rate index advances cyclically and the gap is
            // measured from the gate of that last hit.
            if (lastStart == rangeStart) {
                int rateIndex = lastRateIndex + 1;
                if (rateIndex > forceCfg.rate.length - 1) {
                    rateIndex = 0;
                }
                if (gate < forceCfg.rate[rateIndex] + lastGate) {
                    continue;
                }
                saveLastForceInfo(rangeStart, rateIndex, gate);
                return true;
            }
            // This is the first hit inside the range, so the threshold is measured from the range
            // start. For example, start 10 with rate[0] 5 first fires at gate 14.
            if (gate < rangeStart + forceCfg.rate[0] - 1) {
                continue;
            }
            saveLastForceInfo(rangeStart, 0, gate);
            return true;
        }
        return false;
    }

    /**
     * Only sources 1001, 1002 and 1004 are checked, so 1006 never matches here. The daily test is
     * strictly greater: with dailyCount 150 it fires from the 151st success of the day. Reading
     * the count also resets it on a new day.
     */
    private boolean checkAntiCheat(int source) {
        if ((source != 1001 && source != 1002 && source != 1004) || !hasConfig()) {
            return false;
        }
        if (this.config.data.antiConfig != null && getDailySuccessCount() > this.config.data.antiConfig.dailyCount) {
            UnityNative.OnEvent("ANTI_DT_" + getDailySuccessCount());
            return true;
        }
        if (ServiceLocator.get(AntiCheatChecker.class).isCheatDetected()) {
            UnityNative.OnEvent("ANTI_WD");
            return true;
        }
        return false;
    }

    /**
     * Without a config the anti amount is 0, and without antiConfig it is also 0. After onReset
     * the default is 0.01.
     */
    private float getAntiRewardValue() {
        if (!hasConfig()) {
            return 0.0f;
        }
        if (this.config.data.antiConfig != null) {
            return this.config.data.antiConfig.antiReward;
        }
        return 0.0f;
    }

    /**
     * Returns 1, which leaves the amount unchanged, when no config or antiConfig exists.
     */
    private int getAntiDoubleValue() {
        if (!hasConfig()) {
            return 1;
        }
        if (this.config.data.antiConfig != null) {
            return this.config.data.antiConfig.doubleValue;
        }
        return 1;
    }

    /**
     * Picks uniformly from the inclusive range [doublevalue[0], doublevalue[1]]. For example,
     * {2,5} gives span 3 and nextInt(4), so 2 to 5. When max ≤ min the result is always min, so
     * the default {3,3} always yields 3.
     */
    private int getRandomMultiple() {
        if (hasConfig() && this.config.data.doublevalue != null && this.config.data.doublevalue.length == 2) {
            int min = this.config.data.doublevalue[0];
            int span = this.config.data.doublevalue[1] - min;
            return min + (span > 0 ? new Random().nextInt(span + 1) : 0);
        }
        return 1;
    }

    /**
     * Only source 1002 qualifies, and only while times is at or below fullvideo (100 by default).
     */
    private boolean isFullVideoReward(int source, int times) {
        if (!hasConfig()) {
            return false;
        }
        return source == 1002 && times <= this.config.data.fullvideo;
    }

    private String getLastForceInfo() {
        return LocalStore.getString(LAST_FORCE_INFO_KEY, null);
    }

    private void saveLastForceInfo(int rangeStart, int rateIndex, int gate) {
        LocalStore.putString(LAST_FORCE_INFO_KEY, rangeStart + "_" + rateIndex + "_" + gate);
    }

    /**
     * Uses the same range test as requestReward1 and returns the upper bound reward[1] of the
     * first matching entry as text. Returns null when there is no config or no entry matches.
     */
    public String getReward1ValueText(int gate) {
        if (!hasConfig()) {
            return null;
        }
        List<Reward1> list = this.config.data.reward1Cfg;
        if (list == null || list.isEmpty()) {
            return null;
        }
        for (Reward1 reward1 : list) {
            int[] range = reward1.times;
            if (range.length == 2 && (range[0] == -1 || gate >= range[0]) && (range[1] == -1 || gate <= range[1]) && reward1.reward.length == 2) {
                return String.valueOf(reward1.reward[1]);
            }
        }
        return null;
    }

    @Override
    public String getConfigPath() {
        return "base/tv/config/v4";
    }

    @Override
    public boolean shouldCache() {
        return true;
    }

    /**
     * The adPlaying lock is set before the ad is shown. It is cleared in onAdOver, onAdError and
     * onAdCD, so a second request made while the video runs gets an error result instead of a
     * second ad.
     */
    public void requestChaiReward(int index, RedPacketConfigCallback callback) {
        if (!hasConfig()) {
            callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "红包配置读取失败", index, null));
        } else if (this.config.data.chaiCfg == null) {
            callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "红包正在领取中，请稍后", index, null));
        } else if (this.adPlaying) {
            callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "红包正在领取中，请稍后", index, null));
        } else {
            this.adPlaying = true;
            AdData adData = new AdData();
            adData.setId("1004");
            adData.setSource("1004");
            adData.setType("reward_video");
            adData.setRedPacket(true);
            AdManager.showAd(adData, new AdManager.AdListener() {
                @Override
                public void onAdPlay() {
                }

                @Override
                public void onAdOver() {
                    RedPacketManager.this.adPlaying = false;
                    RedPacketRewardConfig redPacketRewardConfig = new RedPacketRewardConfig();
                    // The base amount is drawn between chaiCfg.reward[0] and reward[1], then
                    // replaced by the anti amount if checkAntiCheat flags source 1004.
                    float value = AmountParser.randomBetween(RedPacketManager.this.config.data.chaiCfg.reward[0], RedPacketManager.this.config.data.chaiCfg.reward[1]);
                    if (RedPacketManager.this.checkAntiCheat(1004)) {
                        value = RedPacketManager.this.getAntiRewardValue();
                    }
                    redPacketRewardConfig.source = 1004;
                    redPacketRewardConfig.value = value;
                    redPacketRewardConfig.type = 2;
                    // Stored so that claimReward can find it by configId. configId is not assigned
                    // in this class.
                    RedPacketManager.this.pendingRewards.put(redPacketRewardConfig.configId, redPacketRewardConfig);
                    callback.onRedPacketConfigGet(new RedPacketConfigResult(0, "", index, redPacketRewardConfig));
                }

                @Override
                public void onAdError() {
                    RedPacketManager.this.adPlaying = false;
                    callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "视频播放失败，请稍后重试", index, null));
                }

                @Override
                public void onAdCD() {
                    RedPacketManager.this.adPlaying = false;
                    callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "", index, null));
                }
            });
        }
    }

    /**
     * An index outside the array, or a missing config, yields 0.
     */
    public float getAchieveTaskReward(int index) {
        if (hasConfig() && this.config.data.achiveTaskReward != null && index >= 0 && index < this.config.data.achiveTaskReward.length) {
            return this.config.data.achiveTaskReward[index];
        }
        return 0.0f;
    }

    /**
     * Builds a source 1006 reward from achiveTaskReward. Source 1006 is outside checkAntiCheat's
     * list, so a cheat flag is tested directly here and gives a flat 0.01 rather than antiReward.
     * Result code 0 marks success.
     */
    public void requestIndexedReward(int index, RedPacketConfigCallback callback) {
        if (!hasConfig()) {
            callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "红包配置读取失败", index, null));
            return;
        }
        RedPacketRewardConfig redPacketRewardConfig = new RedPacketRewardConfig();
        redPacketRewardConfig.source = 1006;
        redPacketRewardConfig.value = getAchieveTaskReward(index);
        if (ServiceLocator.get(AntiCheatChecker.class).isCheatDetected()) {
            redPacketRewardConfig.value = 0.01f;
        }
        redPacketRewardConfig.type = 0;
        redPacketRewardConfig.index = index;
        this.pendingRewards.put(redPacketRewardConfig.configId, redPacketRewardConfig);
        callback.onRedPacketConfigGet(new RedPacketConfigResult(0, "红包配置读取失败", index, redPacketRewardConfig));
    }

    /**
     * The reset runs first so that a count left from an earlier day is cleared instead of
     * incremented. The date is then stamped so later reads keep this count.
     */
    public void recordSuccess() {
        resetDailyCountIfNeeded();
        LocalStore.putInt(SUC_DAILY_COUNT_KEY, getDailySuccessCount() + 1);
        LocalStore.putString(SUC_DAILY_DATE_KEY, DATE_FORMAT.format(new Date(ServiceLocator.get(TimeConfig.class).getCurrentTime())));
    }

    /**
     * Removes the count whenever the stored date differs from today, including when none is
     * stored. getInt then falls back to 0.
     */
    private synchronized void resetDailyCountIfNeeded() {
        String date = DATE_FORMAT.format(new Date(ServiceLocator.get(TimeConfig.class).getCurrentTime()));
        if (date.equals(LocalStore.getString(SUC_DAILY_DATE_KEY, null))) {
            return;
        }
        LocalStore.remove(SUC_DAILY_COUNT_KEY);
    }

    public int getDailySuccessCount() {
        resetDailyCountIfNeeded();
        return LocalStore.getInt(SUC_DAILY_COUNT_KEY, 0);
    }

    /**
     * Runs the same daily-limit test as checkAntiCheat, but without its source filter, event or
     * cheat checker. So antiMode reflects only the daily count.
     */
    private boolean isAntiDailyLimitReached() {
        if (!hasConfig()) {
            return false;
        }
        return (this.config.data.antiConfig != null && getDailySuccessCount() > this.config.data.antiConfig.dailyCount);
    }

    public boolean hasConfig() {
        return (this.config == null || this.config.data == null) ? false : true;
    }

    @Override
    public boolean isEnabled() {
        return this.active;
    }

    public String describeConfig() {
        return ConfigDescriber.describe(this.config);
    }

    /**
     * Clears active, then fills in defaults the server left out. A zero fullvideo or playTime
     * counts as unset, so 0 can never take effect. playTime is in seconds and claimReward
     * multiplies it by 1000.
     */
    @Override
    public void onReset() {
        super.onReset();
        this.active = false;
        if (hasConfig()) {
            // 补齐服务端未下发的默认值
            if (this.config.data.antiConfig == null) {
                this.config.data.antiConfig = new AntiConfig();
                this.config.data.antiConfig.antiReward = 0.01f;
                this.config.data.antiConfig.dailyCount = 150;
                this.config.data.antiConfig.doubleValue = 1;
            }
            if (this.config.data.fullvideo == 0) {
                this.config.data.fullvideo = 100;
            }
            if (this.config.data.playTime == 0) {
                this.config.data.playTime = 10;
            }
            if (this.config.data.doublevalue == null) {
                this.config.data.doublevalue = new int[]{3, 3};
            }
        }
    }

    /**
     * Records the gate in AbTestConfig and posts it. Every response callback is empty, so the
     * result is ignored.
     */
    public void reportGateNumber(int gate) {
        ServiceLocator.get(AbTestConfig.class).setGateNumber(gate);
        Map<String, Object> params = new HashMap<>();
        params.put("gateNumber", gate);
        post("dfdr/gate/num/v1", params, new ConfigCallback<BaseRespBean>() {
            @Override
            public void onSuccess(String path, BaseRespBean response, String body) {
            }

            @Override
            public void onHttpError(String path, int code, String message) {
            }

            @Override
            public void onFail(String path, String error, String message) {
            }
        });
    }

    /**
     * The gate report, saved gate and success count happen before the config check, so they also
     * happen when the result is a failure. Because recordSuccess runs before checkAntiCheat, this
     * success already counts toward the daily limit. The first matching Reward1 wins, and entries
     * whose arrays aren't two long are skipped. checkForceReward may write its LocalStore record
     * on each call.
     */
    public void requestReward1(int gate, int index, RedPacketConfigCallback callback) {
        reportGateNumber(gate);
        saveDtSuccessCount(gate);
        recordSuccess();
        WithdrawManager.serverEnabled = true;
        if (!hasConfig()) {
            callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "红包配置读取失败", index, null));
            return;
        }
        List<Reward1> list = this.config.data.reward1Cfg;
        if (list != null && !list.isEmpty()) {
            for (Reward1 reward : list) {
                int[] range = reward.times;
                if (range.length == 2 && (range[0] == -1 || gate >= range[0]) && (range[1] == -1 || gate <= range[1]) && reward.reward.length == 2) {
                    float value = AmountParser.randomBetween(reward.reward[0], reward.reward[1]);
                    if (checkAntiCheat(1001)) {
                        value = getAntiRewardValue();
                    }
                    RedPacketRewardConfig redPacketRewardConfig = new RedPacketRewardConfig();
                    redPacketRewardConfig.source = 1001;
                    redPacketRewardConfig.value = value;
                    redPacketRewardConfig.type = 0;
                    redPacketRewardConfig.antiMode = isAntiDailyLimitReached();
                    redPacketRewardConfig.hasExtraReward = checkForceReward(gate);
                    this.pendingRewards.put(redPacketRewardConfig.configId, redPacketRewardConfig);
                    callback.onRedPacketConfigGet(new RedPacketConfigResult(0, "", index, redPacketRewardConfig));
                    return;
                }
            }
        }
        callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "红包配置读取失败", index, null));
    }

    /**
     * There is no hasConfig check, so callers need a loaded config with reward5Cfg set. Type 1
     * later forces the claim multiplier to 1 unless anti-cheat overrides it. times and index are
     * kept for the start and end events.
     */
    public RedPacketRewardConfig createReward5Config(int times, int index) {
        float[] rewardRange = this.config.data.reward5Cfg.reward;
        float value = AmountParser.randomBetween(rewardRange[0], rewardRange[1]);
        if (checkAntiCheat(1002)) {
            value = getAntiRewardValue();
        }
        RedPacketRewardConfig redPacketRewardConfig = new RedPacketRewardConfig();
        redPacketRewardConfig.source = 1002;
        redPacketRewardConfig.value = value;
        redPacketRewardConfig.type = 1;
        redPacketRewardConfig.index = index;
        redPacketRewardConfig.times = times;
        redPacketRewardConfig.isFullVideo = isFullVideoReward(1002, times);
        this.pendingRewards.put(redPacketRewardConfig.configId, redPacketRewardConfig);
        return redPacketRewardConfig;
    }

    public int getDtSuccessCount() {
        return LocalStore.getInt(DT_SUC_COUNT_KEY, 0);
    }

    public void saveDtSuccessCount(int gate) {
        LocalStore.putInt(DT_SUC_COUNT_KEY, gate);
    }

    /**
     * Returns Integer.MAX_VALUE when no positive cd is configured.
     */
    public int getChaiCd() {
        if (hasConfig() && this.config.data.chaiCfg != null && this.config.data.chaiCfg.cd > 0) {
            return this.config.data.chaiCfg.cd;
        }
        return Integer.MAX_VALUE;
    }

    /**
     * The lookup comes before the re-entry check, so an unknown id reports "not found" even while
     * claims are running. Without a video the stored value is credited unmultiplied.
     */
    public void claimReward(String configId, boolean playVideo, RedPacketRewardCallback redPacketRewardCallback) {
        final RedPacketRewardConfig rewardConfig = this.pendingRewards.get(configId);
        if (rewardConfig == null) {
            redPacketRewardCallback.onRedPacketReward(new RedPacketRewardResult(-1, "未找到红包配置", configId, 1, 0.0f));
            return;
        }
        if (this.rewardingKeys.contains(configId)) {
            redPacketRewardCallback.onRedPacketReward(new RedPacketRewardResult(-1, "红包正在领取中", configId, 1, 0.0f));
            return;
        }
        this.rewardingKeys.add(configId);
        if (!playVideo) {
            this.pendingRewards.remove(rewardConfig.configId);
            redPacketRewardCallback.onRedPacketReward(new RedPacketRewardResult(0, "领取成功", configId, 1, rewardConfig.value));
            ServiceLocator.get(BalanceProvider.class).addReward(rewardConfig.source, rewardConfig.value);
            return;
        }
        AdData adData = new AdData();
        adData.setId(rewardConfig.source + "");
        adData.setSource(rewardConfig.source + "");
        // Full-screen videos set the cooldown-ignore flag. All other claims use a rewarded video.
        if (rewardConfig.isFullVideo) {
            adData.setType("full_video");
            adData.setCdIgnor(true);
        } else {
            adData.setType("reward_video");
        }
        adData.setRedPacket(true);
        AdManager.showAd(adData, new AdManager.AdListener() {
            // Set in onAdPlay. onAdOver uses it for both the event duration and the skip check.
            private long startTime = 0;

            @Override
            public void onAdPlay() {
                this.startTime = SystemClock.elapsedRealtime();
                if (rewardConfig.source == 1002) {
                    try {
                        EventParams eventParams = new EventParams();
                        eventParams.put("index", rewardConfig.index + "");
                        eventParams.put("succ", rewardConfig.times + "");
                        UnityNative.OnEventString("ERewardStart", eventParams.toJsonString());
                    } catch (Exception unused) {
                    }
                }
            }

            @Override
            public void onAdCD() {
                // A cooldown frees the key but keeps the pending config, so the same configId can
                // be claimed again later. It reports code -3.
                RedPacketManager.this.rewardingKeys.remove(configId);
                redPacketRewardCallback.onRedPacketReward(new RedPacketRewardResult(-3, "", configId, 1, 0.0f));
            }

            @Override
            public void onAdOver() {
                // The pending config is removed before the skip check, so a skipped full-screen
                // video loses the reward for good.
                RedPacketManager.this.pendingRewards.remove(rewardConfig.configId);
                if (rewardConfig.source == 1002) {
                    try {
                        EventParams eventParams = new EventParams();
                        eventParams.put("index", rewardConfig.index + "");
                        eventParams.put("succ", rewardConfig.times + "");
                        eventParams.put("time", ((SystemClock.elapsedRealtime() - this.startTime) / 1000) + "");
                        UnityNative.OnEventString("ERewardEnd", eventParams.toJsonString());
                    } catch (Exception unused) {
                    }
                }
                // With the default playTime of 10, a full-screen video that ends within 10000 ms
                // of onAdPlay counts as skipped and pays nothing.
                if (rewardConfig.isFullVideo && SystemClock.elapsedRealtime() - this.startTime < RedPacketManager.this.config.data.playTime * 1000) {
                    redPacketRewardCallback.onRedPacketReward(new RedPacketRewardResult(-3, "跳过视频 ，获取奖励失败", configId, 1, 0.0f));
                    return;
                }
                // 多倍倍率计算
                int multiple = RedPacketManager.this.getRandomMultiple();
                // Precedence of the multiplier: random first, type 1 forces 1, anti-cheat then
                // overrides either, and a flagged source 1006 ends at 1. For example, value 0.3
                // with doublevalue {3,3} pays 0.9, and with anti doubleValue 1 it pays 0.3.
                if (rewardConfig.type == 1) {
                    multiple = 1;
                }
                if (RedPacketManager.this.checkAntiCheat(rewardConfig.source)) {
                    multiple = RedPacketManager.this.getAntiDoubleValue();
                }
                // 成就任务红包在反作弊命中时不加倍
                if (rewardConfig.source == 1006 && ServiceLocator.get(AntiCheatChecker.class).isCheatDetected()) {
                    multiple = 1;
                }
                float amount = rewardConfig.value * multiple;
                ServiceLocator.get(BalanceProvider.class).addReward(rewardConfig.source, amount);
                redPacketRewardCallback.onRedPacketReward(new RedPacketRewardResult(0, "领取成功", configId, multiple, amount));
            }

            @Override
            public void onAdError() {
                // A playback error frees the key and keeps the pending config, so the user can
                // retry. It reports code -2.
                RedPacketManager.this.rewardingKeys.remove(configId);
                redPacketRewardCallback.onRedPacketReward(new RedPacketRewardResult(-2, "视频播放失败，请重试领取", configId, 1, 0.0f));
            }
        });
    }
}
