/*
 * Loads the remote red-packet reward config, falling back to an embedded JSON default, and runs
 * the red-packet flows on top of it: asking the server for a reward offer, keeping each offer in
 * pendingRewards by configId, and claiming it through an optional video ad and a reward request. A
 * claim goes from requestRewardConfig or requestTaskRedPacket to claimReward and claimRewardCore,
 * then to AdManager.showAd when a video is needed, then to doReward and post, and the callback is
 * told at the end. claimingIds guards each configId against double claims while a claim runs. A
 * single local red task is kept in LocalStore as JSON, filled from reward responses, started
 * through startRedTask and checked for expiry on each load. Daily counts, tip counts, the last
 * forced extra reward and an insertion-ad flag persist between level passes.
 */
package app.answer.config;

import android.os.SystemClock;
import android.text.TextUtils;

import com.jukan.jhadsdk.common.utils.JHLogUtils;
import com.valvavo.android.answer.AppApplication;
import com.valrera.android.sdk.bean.AdData;
import com.valrera.android.sdk.utils.UnityNative;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;
import com.valrera.android.xsbusi.module.AnswerReward40Result;
import com.valrera.android.xsbusi.module.BaseRespBean;
import com.valrera.android.xsbusi.module.ForceCfg;
import com.valrera.android.xsbusi.module.LocalRedTask;
import com.valrera.android.xsbusi.module.RedPacketConfigResult;
import com.valrera.android.xsbusi.module.RedPacketConfigV2;
import com.valrera.android.xsbusi.module.RedPacketGetResult;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;
import com.valrera.android.xsbusi.module.RedPacketValue;
import com.valrera.android.xsbusi.module.RedTaskConfig;
import com.valrera.android.xsbusi.module.RedTaskReportResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RedPacketManager2 extends ConfigLoader<RedPacketConfigV2> {

    /**
     * Set in doReward instead of showing the interstitial right after a watched video; a later
     * successful source-1001 claim that does not defer again shows it and clears the flag.
     */
    private boolean insertionAdPending;
    /**
     * Returned by isEnabled; onReset sets it false, and nothing in this class sets it back.
     */
    private boolean configEnabled = true;

    /**
     * Task types accepted by fetchTaskForType; any other value makes it return without calling
     * back.
     */
    private static final int TYPE_TASK = 1;
    public static final int TYPE_RTLD = 2;
    public static final int TYPE_RTCL = 3;
    private static final int TYPE_TASK_ALT = 1;
    private static final int TYPE_RTDT = 2;
    private static final int DEFAULT_TIP_COUNT = 0;

    private static final String DAILY_COUNT_KEY = "SUC_DAILY_COUNT";
    private static final String DAILY_DATE_KEY = "SUC_DAILY_DATE";
    private static final String REWARD_TIP_KEY = "REWARD_TIP_POP";
    private static final String LOCAL_TASK_KEY = "local_red_task";
    private static final String DT_SUCCESS_COUNT_KEY = "DT_SUC_COUNT";
    private static final String LAST_FORCE_INFO_KEY = "LAST_FORCE_INFO";

    /**
     * Two-digit-year day stamp; the daily success count is dropped whenever today's stamp differs
     * from the stored one.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yy-MM-dd");

    /**
     * Offers waiting to be claimed, keyed by configId. They are filled by requestRewardConfig,
     * requestTaskRedPacket and RedPacketAdCallback, and removed when doReward gets a full answer
     * or a claim is skipped.
     */
    private Map<String, RedPacketRewardConfig> pendingRewards = new HashMap<>();
    /**
     * configIds with a claim in flight; claimRewardCore rejects a second claim for the same id
     * until an ad or request callback removes it.
     */
    private Set<String> claimingIds = new HashSet<>();
    /**
     * True while a source-1004 ad claim from requestAdRedPacket runs; RedPacketAdCallback clears
     * it on cooldown, error and end.
     */
    private boolean isClaimingFromAd = false;
    /**
     * Fallback config parsed by isConfigReady when no usable remote config exists. fullvideo 25
     * marks extra-reward offers at levels up to 25 as full-video. playTime 10 is the minimum
     * full-video watch, in seconds, for doReward to count the video as watched. chaiCfg.cd 600 is
     * what getChaiCooldown returns. forceCfgs drive checkForceReward.
     */
    private String DEFAULT_CONFIG_JSON = "{\n" +
            "\t\"code\": \"0\",\n" +
            "\t\"msg\": \"success\",\n" +
            "\t\"data\": {\n" +
            "\t\t\"reward1Cfg\": [{\n" +
            "\t\t\t\"times\": [1, 1],\n" +
            "\t\t\t\"reward\": [18, 18]\n" +
            "\t\t}, {\n" +
            "\t\t\t\"times\": [2, 5],\n" +
            "\t\t\t\"reward\": [6, 8]\n" +
            "\t\t}, {\n" +
            "\t\t\t\"times\": [6, 10],\n" +
            "\t\t\t\"reward\": [5, 7]\n" +
            "\t\t}, {\n" +
            "\t\t\t\"times\": [11, 15],\n" +
            "\t\t\t\"reward\": [2, 5]\n" +
            "\t\t}, {\n" +
            "\t\t\t\"times\": [16, 20],\n" +
            "\t\t\t\"reward\": [1, 3]\n" +
            "\t\t}, {\n" +
            "\t\t\t\"times\": [21, 30],\n" +
            "\t\t\t\"reward\": [1, 2]\n" +
            "\t\t}, {\n" +
            "\t\t\t\"times\": [31, 40],\n" +
            "\t\t\t\"reward\": [0.8, 1.5]\n" +
            "\t\t}, {\n" +
            "\t\t\t\"times\": [41, 50],\n" +
            "\t\t\t\"reward\": [0.6, 1.5]\n" +
            "\t\t}, {\n" +
            "\t\t\t\"times\": [51, 90],\n" +
            "\t\t\t\"reward\": [0.5, 1]\n" +
            "\t\t}, {\n" +
            "\t\t\t\"times\": [91, 105],\n" +
            "\t\t\t\"reward\": [0.3, 1]\n" +
            "\t\t}, {\n" +
            "\t\t\t\"times\": [106, 140],\n" +
            "\t\t\t\"reward\": [0.3, 0.5]\n" +
            "\t\t}, {\n" +
            "\t\t\t\"times\": [141, -1],\n" +
            "\t\t\t\"reward\": [0.1, 0.3]\n" +
            "\t\t}],\n" +
            "\t\t\"antiConfig\": {\n" +
            "\t\t\t\"dailyCount\": 150,\n" +
            "\t\t\t\"antiReward\": 0.01,\n" +
            "\t\t\t\"doubleValue\": 1\n" +
            "\t\t},\n" +
            "\t\t\"fullvideo\": 25,\n" +
            "\t\t\"playTime\": 10,\n" +
            "\t\t\"doublevalue\": [3, 3],\n" +
            "\t\t\"reward5Cfg\": {\n" +
            "\t\t\t\"first\": 5,\n" +
            "\t\t\t\"rate\": 5,\n" +
            "\t\t\t\"reward\": [1, 2],\n" +
            "\t\t\t\"forceCfgs\": [{\n" +
            "\t\t\t\t\"times\": [-1, 60],\n" +
            "\t\t\t\t\"rate\": [5, 5]\n" +
            "\t\t\t}, {\n" +
            "\t\t\t\t\"times\": [61, 160],\n" +
            "\t\t\t\t\"rate\": [4, 5]\n" +
            "\t\t\t}, {\n" +
            "\t\t\t\t\"times\": [161, -1],\n" +
            "\t\t\t\t\"rate\": [4, 4]\n" +
            "\t\t\t}]\n" +
            "\t\t},\n" +
            "\t\t\"chaiCfg\": {\n" +
            "\t\t\t\"reward\": [0.3, 0.5],\n" +
            "\t\t\t\"cd\": 600\n" +
            "\t\t},\n" +
            "\t\t\"dailyTaskReward\": [0.3, 0.4],\n" +
            "\t\t\"achiveTaskReward\": [0.6, 1, 0.3, 0.5, 0.5, 0.5, 1, 0.5, 0.5, 5, 1, 0.6, 0.6, 0.6, 0.6, 1.2, 0.6, 0.6, 0.6, 5, 1.2, 0.6, 0.6, 0.6, 0.6, 0.6, 5, 5, 5, 5]\n" +
            "\t},\n" +
            "\t\"timeStamp\": 1658117103061\n" +
            "}";

    @Override
    public String getConfigPath() {
        return "base/tv/config/v4";
    }

    @Override
    public boolean shouldCache() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return this.configEnabled;
    }

    /**
     * Starts the task with hasTODOShow false, so fetchTaskForType can still offer its to-do popup
     * afterwards.
     */
    public void startTask(final LocalRedTask task, final RedTaskReportCallback callback) {
        this.startRedTask(task, callback, false);
    }

    /**
     * Returns the configured cooldown only when it is positive, so a missing chaiCfg or cd 0 gives
     * Integer.MAX_VALUE. isConfigReady may install the default config first, whose cd is 600.
     */
    public int getChaiCooldown() {
        if (this.isConfigReady() && this.config.data.chaiCfg != null && this.config.data.chaiCfg.cd > 0) {
            return this.config.data.chaiCfg.cd;
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Claims the offer stored under configId and reports through callback. Source 1004 offers were
     * already paid by RedPacketAdCallback, so they succeed at once with their value. Otherwise the
     * id is locked in claimingIds and one of three paths runs: a video ad when adBoost is set or
     * the offer carries an extra reward; with skipLocalTask, dropping the offer without a reward
     * request; or doReward with videoWatched false.
     */
    public void claimRewardCore(final String configId, final boolean adBoost, final boolean skipLocalTask, final RedPacketRewardCallback callback) {
        final RedPacketRewardConfig config = this.pendingRewards.get(configId);
        if (config == null) {
            callback.onRedPacketReward(new RedPacketRewardResult(-1, "\u672a\u627e\u5230\u7ea2\u5305\u914d\u7f6e", configId, 1, 0.0f));
            return;
        }
        if (config.source == 1004) {
            callback.onRedPacketReward(new RedPacketRewardResult(0, "\u9886\u53d6\u6210\u529f", configId, 1, config.value));
            return;
        }
        if (this.claimingIds.contains(configId)) {
            callback.onRedPacketReward(new RedPacketRewardResult(-1, "\u7ea2\u5305\u6b63\u5728\u9886\u53d6\u4e2d", configId, 1, 0.0f));
            return;
        }
        // Every path below must remove the id again, or this offer can never be claimed later.
        this.claimingIds.add(configId);
        if (adBoost || config.hasExtraRewardv2) {
            // Extra-reward offers that are not full-video show the reward-video tip; all other
            // video claims only call EventTracker.track().
            if (config.hasExtraRewardv2 && !config.isFullVideo) {
                this.showRewardVideoTip(config.times);
            }
            else {
                EventTracker.track();
            }
            AdData adData = new AdData();
            // Ad id and source are the offer's source number as text, for example "1001".
            adData.setId("" + config.source);
            adData.setSource("" + config.source);
            // SP_PRICE_ABTEST values 0 and 1 (0 when unset) allow a full-screen video for
            // full-video offers, which also sets AnswerConfig's flag and calls setCdIgnor(true).
            // Any other value uses a reward video.
            int value = AbTestConfig.getAbTestValue(AppApplication.getContext(), "SP_PRICE_ABTEST", 0);
            JHLogUtils.e("getAdVideoService -----------> " + value);
            if (value == 0 || value == 1) {
                if (config.isFullVideo) {
                    AnswerConfig.setFullVideoFlag(true);
                    adData.setType("full_video");
                    adData.setCdIgnor(true);
                }
                else {
                    adData.setType("reward_video");
                }
            }
            else {
                adData.setType("reward_video");
            }
            adData.setRedPacket(true);
            AdManager.showAd(adData, new AdManager.AdListener() {
                // Set in onAdPlay. If onAdOver comes without a play event, it stays 0, the elapsed
                // time becomes the whole uptime, and the full-video check counts the video as
                // watched.
                private long playStartTime = 0L;

                @Override
                public void onAdOver() {
                    // Source 1002 offers report start and end events carrying index and times; any
                    // failure while building the event is swallowed.
                    if (config.source == 1002) {
                        try {
                            final EventParams eventParams = new EventParams();
                            eventParams.put("index", "" + config.index);
                            eventParams.put("succ", "" + config.times);
                            // Watch time in whole seconds, for example 12500 ms gives 12.
                            eventParams.put("time", "" + (SystemClock.elapsedRealtime() - playStartTime) / 1000L);
                            UnityNative.OnEventString("ERewardEnd", eventParams.toJsonString());
                        }
                        catch (Exception ex) {}
                    }
                    // With skipLocalTask, the offer is dropped and success is reported with value
                    // 0, without a reward request.
                    if (skipLocalTask) {
                        claimingIds.remove(config.configId);
                        pendingRewards.remove(config.configId);
                        callback.onRedPacketReward(new RedPacketRewardResult(0, "\u9886\u53d6\u6210\u529f", configId, 1, 0.0f));
                    }
                    else if (config.isFullVideo && SystemClock.elapsedRealtime() - this.playStartTime < RedPacketManager2.this.config.data.playTime * 1000) {
                        doReward(config, callback, false);
                    }
                    else {
                        doReward(config, callback, true);
                    }
                }

                @Override
                public void onAdCD() {
                    // Cooldown and error unlock the id but keep the offer pending, so the caller
                    // can retry; they report codes -3 and -2.
                    claimingIds.remove(configId);
                    callback.onRedPacketReward(new RedPacketRewardResult(-3, "", configId, 1, 0.0f));
                }

                @Override
                public void onAdError() {
                    claimingIds.remove(configId);
                    callback.onRedPacketReward(new RedPacketRewardResult(-2, "\u89c6\u9891\u64ad\u653e\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\u9886\u53d6", configId, 1, 0.0f));
                }

                @Override
                public void onAdPlay() {
                    this.playStartTime = SystemClock.elapsedRealtime();
                    if (config.source == 1002) {
                        try {
                            final EventParams eventParams = new EventParams();
                            eventParams.put("index", "" + config.index);
                            eventParams.put("succ", "" + config.times);
                            UnityNative.OnEventString("ERewardStart", eventParams.toJsonString());
                        }
                        catch (Exception ex) {}
                    }
                }
            });
        }
        else if (skipLocalTask) {
            this.claimingIds.remove(config.configId);
            this.pendingRewards.remove(config.configId);
            // A dropped source-1001 offer shows an interstitial when RedPacketToggle is open,
            // insertion is enabled and one is due by the pending flag, the insertion rule or
            // UnityNative's ad-meet flag. Both flags are cleared before it is shown.
            if (RedPacketToggle.isOpen() && config.source == 1001 && ServiceLocator.get(SwitchConfig.class).isInsertion() && (this.insertionAdPending || this.matchesInsertionRule(config.times) || UnityNative.getAdMeet())) {
                this.insertionAdPending = false;
                UnityNative.setAdMeet(false);
                this.showInsertionAd(config.times);
            }
            callback.onRedPacketReward(new RedPacketRewardResult(0, "\u9886\u53d6\u6210\u529f", configId, 1, 0.0f));
        }
        else {
            this.doReward(config, callback, false);
        }
    }

    /**
     * Asks the server for the offer of task id. A response with data becomes a source-1006 pending
     * offer whose index is the task id, which doReward later sends as taskId.
     */
    public void requestTaskRedPacket(final int id, final RedPacketConfigCallback callback) {
        if (!this.isConfigReady()) {
            callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "\u7ea2\u5305\u914d\u7f6e\u8bfb\u53d6\u5931\u8d25", id, null));
            return;
        }
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("taskId", id);
        this.post("dfdr/redpack/task/show", params, new ConfigCallback<RedPacketValue>() {
            @Override
            public void onSuccess(final String path, final RedPacketValue response, final String msg) {
                // A successful call without data is reported as a failure.
                if (response.data != null) {
                    final RedPacketRewardConfig config = new RedPacketRewardConfig();
                    config.source = 1006;
                    config.value = AmountParser.parseAmount(response.data.amount);
                    config.type = 0;
                    config.index = id;
                    config.huanChongStatus = response.data.huanChongStatus;
                    pendingRewards.put(config.configId, config);
                    callback.onRedPacketConfigGet(new RedPacketConfigResult(0, "", id, config));
                }
                else {
                    callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "\u7ea2\u5305\u914d\u7f6e\u8bfb\u53d6\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8fde\u63a5", id, null));
                }
            }

            @Override
            public void onFail(final String path, final String code, final String msg) {
                callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, msg, id, null));
            }

            @Override
            public void onHttpError(final String path, final int code, final String msg) {
                callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "\u7ea2\u5305\u914d\u7f6e\u8bfb\u53d6\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8fde\u63a5", id, null));
            }
        });
    }

    public void setConfigListener(final ConfigListener listener) {
    }

    /**
     * Deletes the stored task whatever its status.
     */
    public void resetLocalTask() {
        this.clearLocalTask();
    }

    /**
     * After the base reset, this disables the loader and patches a zero fullvideo to 100 and a
     * zero playTime to 10. isConfigReady may load the default config first, whose values are
     * nonzero.
     */
    @Override
    public void onReset() {
        super.onReset();
        this.configEnabled = false;
        if (this.isConfigReady()) {
            if (this.config.data.fullvideo == 0) {
                this.config.data.fullvideo = 100;
            }
            if (this.config.data.playTime == 0) {
                this.config.data.playTime = 10;
            }
        }
    }

    /**
     * Returns element index of achiveTaskReward, or 0 for a missing array or an out-of-range
     * index; index 9 of the default list gives 5.
     */
    public float getAchieveTaskReward(final int index) {
        if (this.isConfigReady() && this.config.data.achiveTaskReward != null && index >= 0 && index < this.config.data.achiveTaskReward.length) {
            return this.config.data.achiveTaskReward[index];
        }
        return 0.0f;
    }

    /**
     * The stored task's target while it is started (status 1); otherwise no cap.
     */
    public int getTaskTargetIfTodo() {
        // loadLocalTask returns null for an expired task, which also yields no cap.
        final LocalRedTask task = this.loadLocalTask();
        if (task != null && task.status == 1) {
            return task.taskTarget;
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Reports the task's sid as started. On an answer with data, the task gets status 1, the
     * server's etime as its expiry and the given hasTODOShow, is saved and is passed back. Any
     * failure passes null and leaves the stored task as it was.
     */
    public void startRedTask(final LocalRedTask localTask, final RedTaskReportCallback callback, final boolean hasTODOShow) {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("taskId", localTask.sid);
        this.post("dfdr/startRewardRedPackTask", params, new ConfigCallback<RedTaskReportResult>() {
            @Override
            public void onFail(final String path, final String code, final String msg) {
                callback.onRedTaskReportResult(null);
            }

            @Override
            public void onHttpError(final String path, final int code, final String msg) {
                callback.onRedTaskReportResult(null);
            }

            @Override
            public void onSuccess(final String path, final RedTaskReportResult response, final String msg) {
                if (response.data != null) {
                    localTask.expiredTime = response.data.etime;
                    localTask.status = 1;
                    localTask.hasTODOShow = hasTODOShow;
                    saveLocalTaskStatic(RedPacketManager2.this, localTask);
                    callback.onRedTaskReportResult(localTask);
                }
                else {
                    callback.onRedTaskReportResult(null);
                }
            }
        });
    }

    /**
     * Records that the popup for the stored task's current status was shown: to-do for status 1,
     * withdraw for status 2. When the id matches, the task is rewritten even for other statuses.
     */
    public void markTaskShown(final int taskId) {
        final LocalRedTask task = this.loadLocalTask();
        if (task != null && task.id == taskId) {
            if (task.status == 1) {
                task.hasTODOShow = true;
            }
            else if (task.status == 2) {
                task.hasWithdrawShow = true;
            }
            this.saveLocalTask(task);
        }
    }

    /**
     * Passes the response on only when its code is "0" and it has data; every other outcome passes
     * null.
     */
    public void requestIncomeForecast(final int gateNumber, final IncomeForecastCallback callback) {
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("gateNumber", gateNumber);
        this.post("dfdr/dtIncomeforecast", params, new ConfigCallback<AnswerReward40Result>() {
            @Override
            public void onFail(final String path, final String code, final String msg) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(final String path, final AnswerReward40Result response, final String msg) {
                if (response.code.equals("0") && response.getData() != null) {
                    callback.onResult(response);
                }
                else {
                    callback.onResult(null);
                }
            }

            @Override
            public void onHttpError(final String path, final int code, final String msg) {
                callback.onResult(null);
            }
        });
    }

    public void setAdMeetLevel(final int level) {
        ServiceLocator.get(AbTestConfig.class).setAdMeet(level);
    }

    /**
     * Holds the level saved by requestRewardConfig; applyRedTaskConfig adds the remaining answers
     * to it to get taskTarget.
     */
    public void saveDtSuccessCount(final int count) {
        LocalStore.putInt(DT_SUCCESS_COUNT_KEY, count);
    }

    public int getDtSuccessCount() {
        return LocalStore.getInt(DT_SUCCESS_COUNT_KEY, 0);
    }

    /**
     * Has side effects: a missing config, a config without data, or a cast failure replaces
     * config with DEFAULT_CONFIG_JSON. So after a bad remote load this returns true,
     * running on the defaults.
     */
    public boolean isConfigReady() {
        try {
            if (this.config == null || this.config.data == null) {
                this.config = ConfigDescriber.parse(this.DEFAULT_CONFIG_JSON, this.configClass);
            }
        }
        catch (Throwable t) {
            this.config = ConfigDescriber.parse(this.DEFAULT_CONFIG_JSON, this.configClass);
        }
        // Returns false only if even the default JSON yields no data.
        return this.config != null && this.config.data != null;
    }

    /**
     * Decides which task, if any, a popup of the given type should show, passing null for none.
     * RTLD and RTCL need their pop switch. Type 1 first offers a finished task (status 2) until
     * its withdraw popup was shown, then needs the RTDT switch. A task not yet started (status 0)
     * is returned as it is for RTCL but started on the server for the other types. A started task
     * is offered only until its to-do popup was shown.
     */
    public void fetchTaskForType(final RedTaskReadyListener callback, final int type) {
        if (type == TYPE_RTLD) {
            if (!ServiceLocator.get(SwitchConfig.class).isRtldPopEnabled()) {
                callback.onRedTaskReady(null);
                return;
            }
        }
        else if (type == TYPE_RTCL) {
            if (!ServiceLocator.get(SwitchConfig.class).isRtclPopEnabled()) {
                callback.onRedTaskReady(null);
                return;
            }
        }
        else if (type != TYPE_TASK) {
            return;
        }
        final LocalRedTask task = this.loadLocalTask();
        if (task == null) {
            callback.onRedTaskReady(null);
        }
        else {
            if (type == TYPE_TASK) {
                if (task.status == 2) {
                    if (!task.hasWithdrawShow) {
                        callback.onRedTaskReady(task);
                    }
                    else {
                        callback.onRedTaskReady(null);
                    }
                    return;
                }
                if (!ServiceLocator.get(SwitchConfig.class).isRtdtPopEnabled()) {
                    callback.onRedTaskReady(null);
                    return;
                }
            }
            if (task.status == 0) {
                if (type == TYPE_RTCL) {
                    callback.onRedTaskReady(task);
                }
                else {
                    // The listener gets the server-updated task, or null when starting failed.
                    this.startTask(task, new RedTaskReportCallback() {
                        @Override
                        public void onRedTaskReportResult(final LocalRedTask localTask) {
                            callback.onRedTaskReady(localTask);
                        }
                    });
                }
            }
            else if (task.status == 1) {
                if (!task.hasTODOShow) {
                    callback.onRedTaskReady(task);
                }
                else {
                    callback.onRedTaskReady(null);
                }
            }
            else {
                callback.onRedTaskReady(null);
            }
        }
    }

    /**
     * Returns a started task whose to-do popup was already shown; null otherwise, including after
     * expiry.
     */
    public LocalRedTask getActiveRedTask() {
        final LocalRedTask task = this.loadLocalTask();
        if (task != null && task.status == 1 && task.hasTODOShow) {
            return task;
        }
        return null;
    }

    /**
     * Runs once per level pass. It stores the level for the ad-meet AB config and as the success
     * count, bumps the daily count and sets WithdrawManager.serverEnabled before checking the
     * config, so these happen even when no request is sent.
     */
    public void requestRewardConfig(final int levelValue, final int questionId, final RedPacketConfigCallback callback) {
        setAdMeetLevel(levelValue);
        saveDtSuccessCount(levelValue);
        incrementDailySuccess();
        WithdrawManager.serverEnabled = true;
        LogUtils.log("getWinRewardConfig -->ConfigReady= " + isConfigReady());
        if (!isConfigReady()) {
            callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "\u7ea2\u5305\u914d\u7f6e\u8bfb\u53d6\u5931\u8d25", questionId, null));
            return;
        }
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("gateNumber", levelValue);
        params.put("questionId", questionId);
        params.put("openTag", ServiceLocator.get(SwitchConfig.class).isRtOpen() ? 1 : 0);
        this.post("dfdr/gate/reportV3", params, new ConfigCallback<RedPacketValue>() {
            @Override
            public void onSuccess(final String path, final RedPacketValue response, final String msg) {
                // A response with data becomes a source-1001 offer. times is the level and index
                // the question, and the anti-mode, extra-reward and full-video flags come from the
                // response or the local config.
                if (response.data != null) {
                    final RedPacketRewardConfig config = new RedPacketRewardConfig();
                    config.source = 1001;
                    config.value = AmountParser.parseAmount(response.data.amount);
                    config.type = 0;
                    config.antiMode = (response.data.antiTag == 1);
                    // With multiple rewards switched on, the server decides the extra reward
                    // through videoMultipleTag. Otherwise the local forced schedule in
                    // checkForceReward decides, and it records each hit in LocalStore.
                    if (ServiceLocator.get(SwitchConfig.class).isMultipleRewardEnabled()) {
                        config.hasExtraRewardv2 = (response.data.videoMultipleTag == 1);
                    }
                    else {
                        config.hasExtraRewardv2 = hasForceReward(RedPacketManager2.this, levelValue);
                    }
                    config.times = levelValue;
                    config.index = questionId;
                    // Full video is considered only for extra-reward offers; with the default
                    // config, that means levels up to 25.
                    if (config.hasExtraRewardv2) {
                        config.isFullVideo = isFullVideoStatic(RedPacketManager2.this, config.times);
                    }
                    config.nextLevelTitleCount = response.data.nextLevelTitleCount;
                    config.level = response.data.level;
                    config.huanChongStatus = response.data.huanChongStatus;
                    pendingRewards.put(config.configId, config);
                    callback.onRedPacketConfigGet(new RedPacketConfigResult(0, "", questionId, config));
                }
                else {
                    callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "\u7ea2\u5305\u914d\u7f6e\u8bfb\u53d6\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u94fe\u63a5", 0, null));
                }
            }

            @Override
            public void onFail(final String path, final String code, final String msg) {
                callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, msg, 0, null));
            }

            @Override
            public void onHttpError(final String path, final int code, final String msg) {
                callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "\u7ea2\u5305\u914d\u7f6e\u8bfb\u53d6\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u94fe\u63a5", 0, null));
            }
        });
    }

    /**
     * Parses the stored task JSON; parse errors give null. A task whose expiredTime is at or
     * before the current time from TimeConfig is deleted from storage and null is returned, so
     * every reader sees only live tasks.
     */
    public LocalRedTask loadLocalTask() {
        LocalRedTask task = null;
        try {
            task = ConfigDescriber.parse(LocalStore.getString(LOCAL_TASK_KEY, ""), LocalRedTask.class);
        }
        catch (Exception ex) {}
        if (task != null && ServiceLocator.get(TimeConfig.class).getCurrentTime() >= task.expiredTime) {
            this.clearLocalTask();
            return null;
        }
        return task;
    }

    public void claimReward(final String configId, final boolean adBoost, final RedPacketRewardCallback callback) {
        this.claimRewardCore(configId, adBoost, false, callback);
    }

    /**
     * Returns the task if the popup for its current status was already shown: to-do for status 1,
     * withdraw for status 2.
     */
    public LocalRedTask getWithdrawableTask() {
        final LocalRedTask task = this.loadLocalTask();
        if (task != null && task.status == 1 && task.hasTODOShow) {
            return task;
        }
        if (task != null && task.status == 2 && task.hasWithdrawShow) {
            return task;
        }
        return null;
    }

    /**
     * Same as fetchTaskForType with TYPE_RTCL, so a task not yet started is returned without being
     * started.
     */
    public void fetchTaskForWithdraw(final RedTaskReadyListener callback) {
        this.fetchTaskForType(new RedTaskReadyListener() {
            @Override
            public void onRedTaskReady(final LocalRedTask task) {
                callback.onRedTaskReady(task);
            }
        }, TYPE_RTCL);
    }

    public int getDailySuccessCount() {
        resetDailyCountIfNeeded();
        return LocalStore.getInt(DAILY_COUNT_KEY, 0);
    }

    /**
     * Reset, read, add 1 and write with today's stamp. For example, a stored 7 from yesterday is
     * removed, read back as 0 and saved as 1 with today's date.
     */
    public void incrementDailySuccess() {
        resetDailyCountIfNeeded();
        LocalStore.putInt(DAILY_COUNT_KEY, this.getDailySuccessCount() + 1);
        LocalStore.putString(DAILY_DATE_KEY, RedPacketManager2.DATE_FORMAT.format(new Date(ServiceLocator.get(TimeConfig.class).getCurrentTime())));
    }

    /**
     * Starts a source-1004 reward video; isClaimingFromAd makes a second call fail until
     * RedPacketAdCallback reports an outcome. The reward request itself is sent from
     * RedPacketAdCallback.onAdPlay.
     */
    public void requestAdRedPacket(final int gateNumber, final RedPacketConfigCallback callback) {
        if (!this.isConfigReady()) {
            callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "\u7ea2\u5305\u914d\u7f6e\u8bfb\u53d6\u5931\u8d25", gateNumber, null));
            return;
        }
        if (this.isClaimingFromAd) {
            callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "\u7ea2\u5305\u6b63\u5728\u9886\u53d6\u4e2d\uff0c\u8bf7\u7a0d\u540e", gateNumber, null));
            return;
        }
        this.isClaimingFromAd = true;
        final AdData adData = new AdData();
        adData.setId("1004");
        adData.setSource("1004");
        adData.setType("reward_video");
        adData.setRedPacket(true);
        AdManager.showAd(adData, new RedPacketAdCallback(this, gateNumber, callback));
    }

    public String getConfigJson() {
        return ConfigDescriber.toJson(this.config);
    }

    public static boolean isFullVideoStatic(final RedPacketManager2 manager, final int times) {
        return manager.isFullVideoAvailable(times);
    }

    /**
     * Drops the count when the stored day stamp is missing or differs; the stamp itself is written
     * only in incrementDailySuccess.
     */
    private synchronized void resetDailyCountIfNeeded() {
        final String date = DATE_FORMAT.format(new Date(ServiceLocator.get(TimeConfig.class).getCurrentTime()));
        if (!date.equals(LocalStore.getString(RedPacketManager2.DAILY_DATE_KEY, null))) {
            LocalStore.remove(DAILY_COUNT_KEY);
        }
    }

    /**
     * True while the tip index from SwitchConfig exceeds the number of tips already shown, so
     * index 2 allows two tips in total.
     */
    private boolean shouldShowRewardTip(final int tipIndex) {
        return tipIndex > LocalStore.getInt(RedPacketManager2.REWARD_TIP_KEY, DEFAULT_TIP_COUNT);
    }

    private void showRewardVideoTip(final int times) {
        final int tipIndex = ServiceLocator.get(SwitchConfig.class).getRewardTip();
        if (this.shouldShowRewardTip(tipIndex)) {
            this.incrementRewardTipCount();
            // The number shown is fullvideo + 5·tipIndex + 5 − times; fullvideo 25, tipIndex 1 and
            // times 20 give 15. A non-positive result shows 5.
            final int levelsLeft = this.config.data.fullvideo + 5 * tipIndex + 5 - times;
            RewardTipToast.show((levelsLeft > 0) ? levelsLeft : 5);
        }
        else {
            EventTracker.track();
        }
    }

    private void incrementRewardTipCount() {
        LocalStore.putInt(RedPacketManager2.REWARD_TIP_KEY, LocalStore.getInt(RedPacketManager2.REWARD_TIP_KEY, DEFAULT_TIP_COUNT) + 1);
    }

    private void clearLocalTask() {
        LocalStore.remove(RedPacketManager2.LOCAL_TASK_KEY);
    }

    private void saveLocalTask(final LocalRedTask task) {
        LocalStore.putString(RedPacketManager2.LOCAL_TASK_KEY, ConfigDescriber.toJson(task));
    }

    /**
     * Merges the task from a source-1001 reward response into storage, and null clears the stored
     * task. The same sid updates the task in place, keeping its id and popup flags; a different
     * sid replaces it. taskTarget turns the remaining answers into an absolute level: a stored
     * count of 40, answerTarget 10 and answerNum 3 give 47.
     */
    private void applyRedTaskConfig(final RedTaskConfig config) {
        if (config == null) {
            this.clearLocalTask();
            return;
        }
        LocalRedTask task = this.loadLocalTask();
        if (task != null && config.taskId.equals(task.sid)) {
            task.sid = config.taskId;
            task.status = config.taskStatus;
            task.taskTarget = getDtSuccessCount() + (config.answerTarget - config.answerNum);
            task.taskCount = config.answerTarget;
            task.amount = config.amount;
            task.expiredTime = config.etime;
        }
        else {
            task = new LocalRedTask();
            task.id = config.taskNum;
            task.sid = config.taskId;
            task.status = config.taskStatus;
            task.taskTarget = getDtSuccessCount() + (config.answerTarget - config.answerNum);
            task.taskCount = config.answerTarget;
            task.amount = config.amount;
            task.expiredTime = config.etime;
        }
        this.saveLocalTask(task);
    }

    public static boolean setInsertionAdPendingStatic(final RedPacketManager2 manager, final boolean pending) {
        manager.insertionAdPending = pending;
        return pending;
    }

    public static boolean isInsertionAdPending(final RedPacketManager2 redPacketManager2) {
        return redPacketManager2.insertionAdPending;
    }

    public static boolean matchesInsertionRuleStatic(final RedPacketManager2 manager, final int times) {
        return manager.matchesInsertionRule(times);
    }

    // The rule string looks like "<upperBound>_<step>,<upperBound>_<step>,..."; within each range
    // an insertion ad is due every <step> passes, counted from the previous range's bound.
    private boolean matchesInsertionRule(final int times) {
        // Only a rule containing a comma is read. Only the first range whose upperBound is at
        // least times is checked. For "10_5,30_4": times 10 gives 10 % 5 = 0, true; times 18 gives
        // (18 − 10) % 4 = 0, true; times 19 gives false; times above 30 match no range and give
        // false.
        final String insertionConfig = ServiceLocator.get(SwitchConfig.class).getInsertionConfig();
        if (insertionConfig.length() > 0 && insertionConfig.contains(",")) {
            final String[] ranges = insertionConfig.split(",");
            for (int i = 0; i < ranges.length; ++i) {
                final String[] range = ranges[i].split("_");
                final int upperBound = Integer.parseInt(range[0]);
                final int step = Integer.parseInt(range[1]);
                if (times <= upperBound) {
                    if (i == 0) {
                        if (times % step == 0) {
                            return true;
                        }
                    }
                    else {
                        final String[] previousRange = ranges[i - 1].split("_");
                        if ((times - Integer.parseInt(previousRange[0])) % step == 0) {
                            return true;
                        }
                    }
                    break;
                }
            }
        }
        return false;
    }

    public static void showInsertionAdStatic(final RedPacketManager2 manager, final int times) {
        manager.showInsertionAd(times);
    }

    /**
     * Shows an interstitial whose id ends with the level; the listener ignores every outcome, so
     * no claim waits for it.
     */
    private void showInsertionAd(final int times) {
        AdManager.showInterstitialById("answer_insertion_1001_" + times, new AdManager.AdListener() {
            @Override
            public void onAdCD() {
            }

            @Override
            public void onAdError() {
            }

            @Override
            public void onAdOver() {
            }

            @Override
            public void onAdPlay() {
            }
        });
    }

    private boolean isFullVideoAvailable(final int times) {
        return this.isConfigReady() && times <= this.config.data.fullvideo;
    }

    private String getLastForceInfo() {
        return LocalStore.getString(RedPacketManager2.LAST_FORCE_INFO_KEY, null);
    }

    /**
     * Checks, in order, each forceCfg whose times range holds times (-1 leaves that end open), and
     * returns true at the first one that fires. The firing point is recorded through
     * saveForceInfo.
     */
    private boolean checkForceReward(final int times) {
        final List<ForceCfg> forceCfgs = this.config.data.reward5Cfg.forceCfgs;
        if (forceCfgs == null || forceCfgs.isEmpty()) {
            return false;
        }
        for (final ForceCfg forceCfg : forceCfgs) {
            if ((forceCfg.times[0] == -1 || times >= forceCfg.times[0]) && (forceCfg.times[1] == -1 || times <= forceCfg.times[1])) {
                // Last forced reward, stored as "<rangeStart>_<rateIndex>_<times>"
                final String lastForceInfo = this.getLastForceInfo();
                int lastRangeStart = -1;
                int lastRateIndex = -1;
                int lastTimes = 0;
                if (!TextUtils.isEmpty(lastForceInfo)) {
                    final String[] parts = lastForceInfo.split("_");
                    lastRangeStart = AmountParser.parseInt(parts[0]);
                    lastRateIndex = AmountParser.parseInt(parts[1]);
                    lastTimes = AmountParser.parseInt(parts[2]);
                }
                // Inside the recorded range, the gap rotates through rate, wrapping to index 0.
                // With no stored info, lastRangeStart is -1, which equals the default first
                // range's start, so that range fires at 5, 10, 15 and so on up to 60.
                if (lastRangeStart == forceCfg.times[0]) {
                    if (++lastRateIndex > forceCfg.rate.length - 1) {
                        lastRateIndex = 0;
                    }
                    if (times >= lastTimes + forceCfg.rate[lastRateIndex]) {
                        this.saveForceInfo(forceCfg.times[0], lastRateIndex, times);
                        return true;
                    }
                }
                else if (times >= forceCfg.times[0] + forceCfg.rate[0] - 1) {
                    this.saveForceInfo(forceCfg.times[0], 0, times);
                    return true;
                }
            }
        }
        return false;
    }

    private void saveForceInfo(final int rangeStart, final int rateIndex, final int times) {
        LocalStore.putString(RedPacketManager2.LAST_FORCE_INFO_KEY, rangeStart + "_" + rateIndex + "_" + times);
    }

    public static boolean hasForceReward(final RedPacketManager2 manager, final int times) {
        return manager.checkForceReward(times);
    }

    /**
     * Sends the reward request for a source-1001 level offer or a source-1006 task offer, with
     * rewardType 1 when a video counted as watched; other sources fail at once.
     */
    private void doReward(final RedPacketRewardConfig config, final RedPacketRewardCallback callback, final boolean videoWatched) {
        Map<String, Object> params = null;
        String apiPath;
        if (config.source == 1001) {
            apiPath = "dfdr/gate/reward";
            params = new HashMap<String, Object>();
            params.put("gateNumber", config.times);
            params.put("questionId", config.index);
            params.put("openTag", ServiceLocator.get(SwitchConfig.class).isRtOpen() ? 1 : 0);
        }
        else if (config.source == 1006) {
            apiPath = "dfdr/redpack/task/reward";
            params = new HashMap<String, Object>();
            params.put("taskId", config.index);
        }
        else {
            callback.onRedPacketReward(new RedPacketRewardResult(-1, "\u4e0d\u652f\u6301\u7684\u7ea2\u5305\u7c7b\u578b", config.configId, 1, 0.0f));
            return;
        }
        params.put("rewardType", videoWatched ? 1 : 0);
        this.post(apiPath, params, new ConfigCallback<RedPacketGetResult>() {
            @Override
            public void onSuccess(final String path, final RedPacketGetResult response, final String msg) {
                claimingIds.remove(config.configId);
                // For source 1001, with RedPacketToggle open and insertion enabled, a watched
                // video whose level matches the rule defers the interstitial by setting both
                // flags. Otherwise a pending flag, a rule match or the ad-meet flag shows it now
                // and clears both.
                if (RedPacketToggle.isOpen() && config.source == 1001) {
                    final boolean insertionEnabled = ServiceLocator.get(SwitchConfig.class).isInsertion();
                    if (insertionEnabled && videoWatched && RedPacketManager2.matchesInsertionRuleStatic(RedPacketManager2.this, config.times)) {
                        RedPacketManager2.setInsertionAdPendingStatic(RedPacketManager2.this, true);
                        UnityNative.setAdMeet(true);
                    }
                    else if (insertionEnabled && (RedPacketManager2.isInsertionAdPending(RedPacketManager2.this) || RedPacketManager2.matchesInsertionRuleStatic(RedPacketManager2.this, config.times) || UnityNative.getAdMeet())) {
                        RedPacketManager2.setInsertionAdPendingStatic(RedPacketManager2.this, false);
                        UnityNative.setAdMeet(false);
                        RedPacketManager2.showInsertionAdStatic(RedPacketManager2.this, config.times);
                    }
                }
                // The reward is treated as received only when data with both amount and balance
                // comes back. Otherwise the config stays pending and a server-error event is sent.
                if (response.data != null && !TextUtils.isEmpty(response.data.amount) && !TextUtils.isEmpty(response.data.balance)) {
                    pendingRewards.remove(config.configId);
                    ServiceLocator.get(BalanceProvider.class).updateBalance(config.source, response.data.amount, response.data.balance);
                    if (config.source == 1001) {
                        // Only level rewards carry rewardTaskVO; a null one clears the stored
                        // task.
                        applyRedTaskConfig(response.data.rewardTaskVO);
                    }
                    final float value = AmountParser.parseAmount(response.data.amount);
                    callback.onRedPacketReward(new RedPacketRewardResult(0, "", config.configId, 1, value));
                }
                else {
                    UnityNative.OnEvent("REDPACKET_SERVER_ERROR_" + config.source);
                    callback.onRedPacketReward(new RedPacketRewardResult(-1, "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u94fe\u63a5", config.configId, 1, 0.0f));
                }
            }

            @Override
            public void onFail(final String path, final String code, final String msg) {
                // Failures unlock the id but keep the offer pending, so the same configId can be
                // claimed again.
                claimingIds.remove(config.configId);
                callback.onRedPacketReward(new RedPacketRewardResult(-1, msg, config.configId, 1, 0.0f));
            }

            @Override
            public void onHttpError(final String path, final int code, final String msg) {
                claimingIds.remove(config.configId);
                callback.onRedPacketReward(new RedPacketRewardResult(-1, "网络请求失败，请检查您的网络链接", config.configId, 1, 0.0f));
            }
        });

    }

    public static void grantReward(final RedPacketManager2 redPacketManager2, final RedPacketRewardConfig redPacketRewardConfig, final RedPacketRewardCallback redPacketRewardCallback, final boolean videoWatched) {
        redPacketManager2.doReward(redPacketRewardConfig, redPacketRewardCallback, videoWatched);
    }

    /**
     * These static accessors return the live map and set held by this manager, which
     * RedPacketAdCallback writes into.
     */
    public static Map getPendingRewards(final RedPacketManager2 redPacketManager2) {
        return redPacketManager2.pendingRewards;
    }

    /**
     * Returns the new value, as the assignment expression does.
     */
    public static boolean setClaimingFromAdStatic(final RedPacketManager2 redPacketManager2, final boolean isClaimingFromAd) {
        return redPacketManager2.isClaimingFromAd = isClaimingFromAd;
    }

    public static Set getClaimingIds(final RedPacketManager2 redPacketManager2) {
        return redPacketManager2.claimingIds;
    }

    public static void updateLocalTask(final RedPacketManager2 redPacketManager2, final RedTaskConfig redTaskConfig) {
        redPacketManager2.applyRedTaskConfig(redTaskConfig);
    }

    public static void saveLocalTaskStatic(final RedPacketManager2 redPacketManager2, final LocalRedTask localRedTask) {
        redPacketManager2.saveLocalTask(localRedTask);
    }
}
