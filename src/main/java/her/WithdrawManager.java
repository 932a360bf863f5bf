/*
 * Runs a withdrawal flow on top of a config loader: it loads the withdrawal config from the
 * server, checks a requested item against that config and the local balance, posts the withdrawal
 * and reports one WithdrawResult to the caller's WithdrawCallback. doWithdraw checks in order (the
 * overlap guard, registration, item lookup, daily quota, balance), and after the overlap guard
 * each outcome goes through handleResult, which either refreshes the config first or calls
 * deliverResult directly. inProgress, lastStartTime, callback and selectedItem describe the one
 * withdrawal in flight and are reset in deliverResult. fetchRecords is separate and rewrites
 * record status codes before returning the list. loadConfig, onReset and onConfigFailed share
 * pendingCallback and configRequested so that one network load answers the latest listener.
 */
package her;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.valrera.android.sdk.utils.SafeToast;
import com.valrera.android.sdk.utils.UnityNative;
import com.valrera.android.xsbusi.gamemodule.WithdrawResult;
import com.valrera.android.xsbusi.module.LuckDrawReward;
import com.valrera.android.xsbusi.module.WithdrawBeanV3;
import com.valrera.android.xsbusi.module.WithdrawConfigV3;
import com.valrera.android.xsbusi.module.WithdrawItemV3;
import com.valrera.android.xsbusi.module.WithdrawRecord;
import com.valrera.android.xsbusi.module.WithdrawRecordList;

import app.answer.config.AmountParser;
import app.answer.config.AppContext;
import app.answer.config.BalanceProvider;
import app.answer.config.ConfigListener;
import app.answer.config.ConfigLoader;
import app.answer.config.ErrorLogger;
import app.answer.config.RecordCallback;
import app.answer.config.ServiceLocator;
import app.answer.config.WithdrawCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawManager extends ConfigLoader<WithdrawConfigV3>{
    /**
     * Static, so it is shared by every instance; once onReset sets it false, loadConfig skips the
     * network load and answers listeners from the current config at once.
     */
    public static volatile boolean configEnabled = true;
    // ==================== 状态码常量 ====================
    private static final int CODE_SUCCESS = 0;
    private static final int CODE_NO_RESULT = 0;
    private static final int CODE_ENV_CHECK = 1001;
    private static final int CODE_NOT_ENABLED = 1002;
    private static final int CODE_DAILY_LIMIT_REACHED = 1003;
    private static final int CODE_RETRY_FAILED = 1004;
    private static final int CODE_BALANCE_LOW = 1005;
    private static final int CODE_GENERIC_FAILURE = 1006;
    private static final int CODE_NOT_BOUND = 1007;
    private static final int CODE_IN_PROGRESS = 1008;
    private static final int CODE_RETRY_LIMIT = 2001;
    /**
     * Compared as strings against businessCode in the withdraw request's onFail; all three onFail
     * branches end in showError with a refresh, and only the CODE_BALANCE_SYNC branch also sets
     * the balance first.
     */
    private static final String CODE_SHOW_MESSAGE = "100008";
    private static final String CODE_BALANCE_SYNC = "100025";

    // ==================== 刷新间隔 ====================
    private static final int REFRESH_INTERVAL_MS = 600000;
    private long lastRefreshTime = 0;

    // ==================== 字段 ====================
    private Handler handler = new Handler();
    /**
     * inProgress and lastStartTime form the overlap guard: a second call within 90000 ms of
     * lastStartTime is refused with a toast.
     */
    private volatile boolean inProgress;
    private volatile long lastStartTime;
    /**
     * Callback of the withdrawal in flight; deliverResult takes it and sets the field to null.
     */
    private WithdrawCallback callback;
    /**
     * Synthetic item built by startWithReward; doWithdraw uses it only when the requested id
     * matches its id.
     */
    public WithdrawItemV3 rewardItem = null;

    // 配置加载状态
    private volatile boolean configRequested;
    /**
     * Latest listener passed to loadConfig while a load is in flight; onReset and onConfigFailed
     * answer and clear it.
     */
    private ConfigListener pendingCallback;

    /**
     * The withdraw response handlers read this item's balance, so it has to stay set until
     * deliverResult clears it.
     */
    private WithdrawItemV3 selectedItem;

    /**
     * 归并提现记录的状态码
     */
    private void updateRecordStatuses(WithdrawRecordList recordList) {
        // Rewrites statuses in place before the list reaches the caller: a record with status 10
        // leaves with status 2, one with status 3 leaves with status 6, and status 7 is left as it
        // is.
        if (recordList == null) return;

        List<WithdrawRecord> records = recordList.data;
        if (records == null) return;

        for (WithdrawRecord record : records) {
            switch (record.status) {
                case 4:
                case 5:
                case 10:
                case 11:
                    record.status = 2;
                    break;
                case 0:
                case 3:
                    record.status = 6;
                    break;
                default:
                    break; // 其他状态保持不变
            }
        }
    }

    // ==================== 系统接口 ====================

    @Override
    public boolean isEnabled() {
        return configEnabled;
    }

    @Override
    public String getConfigPath() {
        return "dfdr/rewardExplain/v1";
    }

    @Override
    public Map<String, Object> buildParams() {
        // refreshThenFinish calls this for every attempt, so each retry reads the balance again.
        Map<String, Object> params = new HashMap<>();

        params.put("status", 0);
        params.put("amount", ServiceLocator.get(BalanceProvider.class).getBalance());

        return params;
    }

    // ==================== 记录查询 ====================

    /**
     * 查询提现记录。
     */
    public void fetchRecords(int maxId, final RecordCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("maxId", maxId);

        // All three outcomes reach the callback with a WithdrawRecordList; on failure it is a new
        // list whose code and msg carry the business code or the HTTP status as text, so 404
        // becomes "404".
        post("/withdraw/list", params, new ConfigCallback<WithdrawRecordList>() {
            @Override
            public void onSuccess(String apiPath, WithdrawRecordList data, String msg) {
                // Statuses are rewritten before the callback sees the data.
                updateRecordStatuses(data);
                callback.onWithdrawRecordResult(data);
            }

            @Override
            public void onFail(String apiPath, String businessCode, String message) {
                WithdrawRecordList data = new WithdrawRecordList();
                data.code = businessCode;
                data.msg = message;
                callback.onWithdrawRecordResult(data);
            }

            @Override
            public void onHttpError(String apiPath, int responseCode, String message) {
                WithdrawRecordList data = new WithdrawRecordList();
                data.code = "" + responseCode;
                data.msg = message;
                callback.onWithdrawRecordResult(data);
            }
        });
    }

    // ==================== 提现 ====================

    /**
     * 发起提现请求。
     */
    public void startWithdraw(int id, WithdrawCallback callback) {
        doWithdraw(id, callback, false);
    }

    /**
     * 以抽奖奖励发起提现。
     */
    public void startWithReward(LuckDrawReward data, WithdrawCallback callback) {
        // The previous reward item is replaced, so only the most recent reward can be withdrawn
        // through the reward path.
        rewardItem = null;

        WithdrawItemV3 reward = new WithdrawItemV3();
        rewardItem = reward;
        reward.id = data.rewardId;
        // Type 2 keeps the item out of the daily-quota check, because isDailyType only matches
        // type 1; balance carries the reward value used for the balance check.
        reward.residue = 1;
        reward.daysUp = -1;
        reward.redBeans = 0;
        reward.type = 2;
        reward.balance = data.rewardValue;

        // Passing true makes doWithdraw take the item from rewardItem instead of the loaded
        // config.
        doWithdraw(reward.id, callback, true);
    }

    private void doWithdraw(int id, WithdrawCallback callback, boolean isRewardTask) {
        // While a withdrawal started less than 90000 ms ago is still running, the call only shows
        // a toast and returns, so the new callback is never invoked and the running withdrawal
        // keeps its own callback.
        if (inProgress && SystemClock.elapsedRealtime() - this.lastStartTime < 90000) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Posted to the handler so the toast runs on the handler's thread;
                        // exceptions from showing it are printed and dropped.
                        SafeToast.show(AppContext.context, "提现正在进行中，请耐心等待", Toast.LENGTH_SHORT);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return;
        }

        // Reaching here with inProgress still set means the earlier attempt is more than 90
        // seconds old; it is logged and taken over, and its callback is replaced below.
        if (inProgress) {
            ErrorLogger.log("ERROR_WITHDRAW_1008");
        }
        inProgress = true;
        lastStartTime = SystemClock.elapsedRealtime();

        // Stored before any check, because every failure below ends in handleResult, which
        // delivers to this field.
        this.callback = callback;

        if (!UnityNative.hasRegister()) {
            handleResult(new WithdrawResult(CODE_NOT_BOUND, "请先绑定微信", false));
            return;
        }

        String blackBox = "111";
        if (TextUtils.isEmpty(blackBox)) {
            handleResult(new WithdrawResult(CODE_ENV_CHECK, "正在检测支付环境，请稍后重试。", false));
            ErrorLogger.log("ERROR_WITHDRAW_1001");
            return;
        }

        // Cleared first so a failed lookup leaves it null and ends with CODE_NOT_ENABLED.
        selectedItem = null;
        if (isRewardTask) {
            if (rewardItem != null && rewardItem.id == id) {
                selectedItem = rewardItem;
            }
        } else {
            // findItemById reads config.data.withdrawConfigs, so the config must be loaded before
            // a regular withdrawal.
            selectedItem = findItemById(id);
        }
        if (selectedItem == null) {
            handleResult(new WithdrawResult(CODE_NOT_ENABLED, "提现额度未开启", true));
            ErrorLogger.log("ERROR_WITHDRAW_1002");
            return;
        }

        // Only type-1 items with no residue left are blocked; daysUp 1 picks the
        // come-back-tomorrow message and any other value the already-claimed one, and both refresh
        // the config before delivery.
        if (isDailyType(selectedItem) && selectedItem.residue == 0) {
            if (selectedItem.daysUp == 1) {
                handleResult(new WithdrawResult(CODE_DAILY_LIMIT_REACHED, "今日次数用完，明日再来领取吧！", true));
            } else {
                handleResult(new WithdrawResult(CODE_DAILY_LIMIT_REACHED, "您已领取该福利", true));
            }
            return;
        }

        double itemYuan = AmountParser.parse(selectedItem.balance);
        // Fails without a refresh when the parsed item amount exceeds getBalanceFen.
        if (itemYuan > ServiceLocator.get(BalanceProvider.class).getBalanceFen()) {
            handleResult(new WithdrawResult(CODE_BALANCE_LOW, "余额不足，无法提现", false));
            return;
        }

        try {
            Map<String, Object> params = new HashMap<>();
            params.put("blackBox", blackBox);
            params.put("n", id);
            params.put("amount", ServiceLocator.get(BalanceProvider.class).getBalance());
            // The reward path sends dfdrRewardType 1 and the config path 2; types is 14 only when
            // the balance string is exactly "0.3", so "0.30" gets 18.
            if (isRewardTask) {
                params.put("dfdrRewardType", 1);
            } else {
                params.put("dfdrRewardType", 2);
            }
            if ("0.3".equals(selectedItem.balance)) {
                params.put("types", 14);
            } else {
                params.put("types", 18);
            }

            post("withdraw", params, new ConfigCallback<WithdrawBeanV3>() {
                @Override
                public void onSuccess(String apiPath, WithdrawBeanV3 data, String msg) {
                    // On success the balance is set to the item's parsed amount and the result
                    // asks for a refresh; data.msg + "" gives the text null when msg is null.
                    ServiceLocator.get(BalanceProvider.class).setBalance(AmountParser.parse(selectedItem.balance));
                    handleResult(new WithdrawResult(CODE_SUCCESS, data.msg + "", true));
                }
                @Override
                public void onFail(String apiPath, String businessCode, String message) {
                    if (CODE_SHOW_MESSAGE.equals(businessCode)) {
                        showError(message + "", true);
                    } else if (CODE_BALANCE_SYNC.equals(businessCode)) {
                        try {
                            ServiceLocator.get(BalanceProvider.class).setBalance(AmountParser.parse(selectedItem.balance));
                        } catch (Exception ignored) {}
                        showError(message + "", true);
                    } else {
                        showError(message + "", true);
                    }
                }

                @Override
                public void onHttpError(String apiPath, int responseCode, String message) {
                    // HTTP errors are delivered without a refresh.
                    showError(message + "", false);
                }
            });

        } catch (Exception e) {
            // An exception while building params or calling post ends as a generic failure without
            // refresh, which still clears inProgress.
            showError("提现异常", false);
        }
    }

    /**
     * 以通用失败码结束提现
     */
    public void showError(String message, boolean refreshAfterClose) {
        // Public, so code outside the flow can end the current withdrawal; it reaches
        // deliverResult and calls the stored callback if one is set.
        handleResult(new WithdrawResult(CODE_GENERIC_FAILURE, message, refreshAfterClose));
    }

    /**
     * 判断是否为每日类型
     */
    private boolean isDailyType(WithdrawItemV3 item) {
        return item.type == 1;
    }

    /**
     * 处理结果，决定是否需要刷新
     */
    private void handleResult(WithdrawResult result) {
        // A refresh result goes through refreshThenFinish with 3 attempts; any other result is
        // delivered at once.
        if (result.refresh) {
            refreshThenFinish(result, 3);
        } else {
            deliverResult(result);
        }
    }

    /**
     * 先刷新配置（失败时重试），再分发结果
     */
    private void refreshThenFinish(final WithdrawResult result, final int retryCount) {
        // Makes at most retryCount requests, 2000 ms apart: starting at 3, failures schedule 2,
        // then 1, and when that fails (1 - 1 > 0 is false) the original result is delivered
        // anyway, unchanged whether or not the refresh succeeded.
        post(getConfigPath(), buildParams(), new ConfigCallback<WithdrawConfigV3>() {
            @Override
            public void onSuccess(String apiPath, WithdrawConfigV3 freshConfig, String msg) {
                // The fresh config is stored and listeners notified before delivery, so config
                // reads made from the callback see the new data.
                WithdrawManager.this.config = freshConfig;
                notifyConfigLoaded();  // 通知配置已更新
                deliverResult(result);
            }
            @Override
            public void onFail(String apiPath, String businessCode, String message) {
                // 刷新失败，重试
                if (retryCount - 1 > 0) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshThenFinish(result, retryCount - 1);
                        }
                    }, 2000);
                } else {
                    deliverResult(result);
                    ErrorLogger.log("ERROR_WITHDRAW_REFRESH_SV");
                }
            }

            @Override
            public void onHttpError(String apiPath, int responseCode, String message) {
                // 刷新失败，重试
                if (retryCount - 1 > 0) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshThenFinish(result, retryCount - 1);
                        }
                    }, 2000);
                } else {
                    deliverResult(result);
                    ErrorLogger.log("ERROR_WITHDRAW_REFRESH");
                }
            }
        });
    }

    /**
     * 结束提现流程并回调结果
     */
    private void deliverResult(WithdrawResult result) {
        // This is the only place that clears inProgress and the callback. Every path through
        // doWithdraw must end here, directly or after a refresh, or later withdrawals are blocked
        // for 90 seconds. Everything is cleared before the callback runs, so a withdrawal started
        // from inside it keeps its own callback and item.
        inProgress = false;
        lastStartTime = 0;
        WithdrawCallback delivered = callback;
        callback = null;
        selectedItem = null;
        if (delivered != null) {
            delivered.onWithdrawResult(result);
        }
    }

    /**
     * 按 id 查找提现配置项
     */
    private WithdrawItemV3 findItemById(int id) {
        // Linear scan that returns the first item with a matching id, or null when none matches.
        for (WithdrawItemV3 item : config.data.withdrawConfigs) {
            if (item.id == id) return item;
        }
        return null;
    }

    /**
     * 加载配置。
     * 已在加载中时只替换待回调的 listener。
     */
    public void loadConfig(ConfigListener listener) {
        if (System.currentTimeMillis() - lastRefreshTime > REFRESH_INTERVAL_MS) {
            lastRefreshTime = System.currentTimeMillis();
        }
        // While enabled, repeated calls before the load ends send one request and keep only the
        // last listener; earlier listeners are dropped.
        if (isEnabled()) {
            // 注册回调（后覆盖前，确保最新的 listener 被调用）
            pendingCallback = listener;
            // 只有首次触发网络请求
            if (!configRequested) {
                configRequested = true;
                load();
            }
        } else {
            // 旁路模式：立即触发回调
            configRequested = false;
            // Disabled mode answers at once with the current config.data and clears pending state,
            // so a later enabled call starts a new load.
            pendingCallback = null;
            listener.onConfigResult(config.data);
        }
    }

    /**
     * 重置状态
     */
    @Override
    public void onReset() {
        // Sets the static configEnabled false, so later loadConfig calls take the immediate path
        // until it is set true again.
        super.onReset();
        configEnabled = false;
        configRequested = false;
        if (pendingCallback != null) {
            // A pending listener is answered with the current data on reset. When the load fails it
            // receives null instead, so listeners must handle a null config.
            pendingCallback.onConfigResult(config.data);
            pendingCallback = null;
        }
    }

    /**
     * 加载失败
     */
    @Override
    public void onConfigFailed() {
        super.onConfigFailed();
        // Cleared so the next loadConfig call issues a new load.
        configRequested = false;
        if (pendingCallback != null) {
            pendingCallback.onConfigResult(null);
            pendingCallback = null;
        }
    }
}
