/*
 * Runs cash withdrawals against a server-side withdraw config. A request from one of three entry
 * points (a configured item, a local task or a lucky-draw reward) passes a repeat guard, a binding
 * check, an item lookup, a remaining-count check and a balance check, and is then posted to the
 * "withdraw" endpoint. Every outcome goes through handleResult, which either hands the result to
 * the caller at once or first re-posts the config request, retrying up to twice more. The same
 * loader also pages withdrawal records with status normalization, and serves config loads to one
 * pending listener, which onReset or onConfigFailed resolves.
 */
package app.answer.config;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.valrera.android.sdk.utils.SafeToast;
import com.valrera.android.sdk.utils.UnityNative;
import com.valrera.android.xsbusi.gamemodule.WithdrawResult;
import com.valrera.android.xsbusi.module.LocalRedTask;
import com.valrera.android.xsbusi.module.LuckDrawReward;
import com.valrera.android.xsbusi.module.WithdrawBeanV3;
import com.valrera.android.xsbusi.module.WithdrawConfigV3;
import com.valrera.android.xsbusi.module.WithdrawItemV3;
import com.valrera.android.xsbusi.module.WithdrawRecord;
import com.valrera.android.xsbusi.module.WithdrawRecordList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The inherited config field is read by findItemById, getFallbackBalance, loadConfig and onReset,
 * and is replaced by LoadCallback after a successful refresh.
 */
public class WithdrawManager extends ConfigLoader<WithdrawConfigV3> {

    // ==================== 结果码常量 ====================
    private static final int RESULT_NONE = 0;
    private static final int RESULT_OK = 0;
    /**
     * Client-side codes placed in WithdrawResult when a local check fails; CODE_NETWORK_ERROR is
     * the code for every result sent through deliverError, server business errors included.
     */
    private static final int CODE_ENV_CHECKING = 1001;
    private static final int CODE_NO_CONFIG = 1002;
    private static final int CODE_LIMIT_REACHED = 1003;
    private static final int CODE_OTHER_ERROR = 1004;
    private static final int CODE_INSUFFICIENT_BALANCE = 1005;
    private static final int CODE_NETWORK_ERROR = 1006;
    private static final int CODE_NOT_BOUND = 1007;
    private static final int CODE_TOO_FREQUENT = 1008;
    private static final int CODE_2001 = 2001;

    // ==================== 服务端错误码常量 ====================
    private static final String CODE_RELOGIN = "100008";
    /**
     * Compared with the code string in the withdraw request's onFail; 100025 also resets the local
     * red-packet task when the withdrawal came from a real task.
     */
    private static final String CODE_CLEAR_TASK = "100025";

    private static final int REFRESH_INTERVAL_MS = 10 * 60 * 1000; // 刷新间隔

    // ==================== 成员变量 ====================
    public static volatile boolean serverEnabled = true;

    /**
     * The caller's callback for the withdrawal in flight; finishWithdraw reads it into a local and
     * nulls the field before invoking it, so a stored callback gets one result.
     */
    private WithdrawCallback withdrawCallback;
    /**
     * True while a load started by loadConfig is outstanding, so repeated calls do not issue a
     * second load; onReset and onConfigFailed clear it.
     */
    private volatile boolean configLoading;
    /**
     * Only the newest listener passed to loadConfig is kept; an earlier one waiting on the same
     * load is overwritten.
     */
    private ConfigListener pendingCallback;
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that builds this
     * object; it carries the 2-second retries and the toast.
     */
    private Handler handler = new Handler();
    private long lastRefreshTime = 0;

    /**
     * Set by startWithdraw and read again in the withdraw request's onSuccess, so it must still be
     * set when the response arrives.
     */
    private WithdrawItemV3 selectedItem;
    /**
     * Together with lastStartTime this forms the repeat guard: a second start within 90 seconds of
     * the first, while this flag is true, is refused with a toast.
     */
    private volatile boolean inProgress;
    private volatile long lastStartTime;

    // ==================== 内部回调：刷新使用 ====================

    /**
     * 刷新配置的回调：成功时更新配置并交付结果；
     * 失败时剩余次数 > 0 则延迟 2 秒重试，否则交付结果并上报。
     */
    private static class LoadCallback implements ConfigLoader.ConfigCallback<WithdrawConfigV3> {
        private final WithdrawManager outer;
        private final WithdrawResult result;
        /**
         * Attempts left, counting the current one; handleResult starts at 3, so the refresh is
         * tried at most three times.
         */
        private final int retriesLeft;

        LoadCallback(WithdrawManager outer, WithdrawResult result, int retriesLeft) {
            this.outer = outer;
            this.result = result;
            this.retriesLeft = retriesLeft;
        }

        @Override
        public void onSuccess(String path, WithdrawConfigV3 data, String tag) {
            // The refreshed config replaces the loader's copy and listeners are notified before
            // the withdraw result is delivered.
            outer.config = data;
            outer.notifyConfigLoaded();
            outer.finishWithdraw(result);
        }

        @Override
        public void onFail(String path, String code, String msg) {
            // With 3: fail leaves 2 > 0 and retries with 2, fail leaves 1 > 0 and retries with 1,
            // fail leaves 0, so the result is delivered.
            if (retriesLeft - 1 > 0) {
                outer.handler.postDelayed(new RetryAfterError(this), 2000);
            } else {
                // Out of attempts: the withdraw result is still delivered, with the older config
                // left in place.
                outer.finishWithdraw(result);
                ErrorLogger.log("ERROR_WITHDRAW_REFRESH_SV");
            }
        }

        @Override
        public void onHttpError(String path, int code, String msg) {
            if (retriesLeft - 1 > 0) {
                outer.handler.postDelayed(new RetryAfterFailure(this), 2000);
            } else {
                outer.finishWithdraw(result);
                ErrorLogger.log("ERROR_WITHDRAW_REFRESH");
            }
        }
    }

    /** 刷新重试：onFail 分支的 Runnable */
    private static class RetryAfterError implements Runnable {
        private final LoadCallback callback;
        RetryAfterError(LoadCallback callback) { this.callback = callback; }
        @Override
        public void run() {
            // A fresh LoadCallback is built with one fewer attempt but the same WithdrawResult, so
            // the caller gets the withdrawal outcome however the refresh ends.
            callback.outer.refreshAndDeliver(callback.result, callback.retriesLeft - 1);
        }
    }

    /** 刷新重试：onHttpError 分支的 Runnable */
    private static class RetryAfterFailure implements Runnable {
        private final LoadCallback callback;
        RetryAfterFailure(LoadCallback callback) { this.callback = callback; }
        @Override
        public void run() {
            callback.outer.refreshAndDeliver(callback.result, callback.retriesLeft - 1);
        }
    }

    // ==================== 提现流程 ====================

    /**
     * 交付结果并重置所有状态字段。
     */
    private void finishWithdraw(WithdrawResult result) {
        // Everything is cleared before the callback runs, so a withdrawal started from inside the
        // callback passes the repeat check and keeps its own callback and item.
        inProgress = false;
        lastStartTime = 0;
        WithdrawCallback callback = withdrawCallback;
        withdrawCallback = null;
        selectedItem = null;
        if (callback != null) {
            callback.onWithdrawResult(result);
        }
    }

    /**
     * 处理提现结果：需要刷新配置则先刷新再交付，否则直接交付。
     */
    private void handleResult(WithdrawResult result) {
        // refresh is the third constructor argument; success, server errors, a missing item and
        // the count limit pass true, while binding, balance, transport and exception failures pass
        // false.
        if (result.refresh) {
            refreshAndDeliver(result, 3);
        } else {
            finishWithdraw(result);
        }
    }

    /**
     * 后台刷新配置，刷新完成后交付结果。
     * 失败时根据剩余次数决定是否重试（2 秒后）。
     */
    private void refreshAndDeliver(WithdrawResult result, int retryCount) {
        // Posts to getConfigPath with buildParams, so each refresh attempt sends the current
        // balance.
        Map<String, Object> param = buildParams();
        post(getConfigPath(), param, new LoadCallback(this, result, retryCount));
    }

    /**
     * 刷新配置时的请求参数
     */
    @Override
    public Map<String, Object> buildParams() {
        // Config request parameters: status 0 plus the balance from BalanceProvider.getBalance.
        Map<String, Object> param = new HashMap<>();
        param.put("status", 0);
        param.put("amount", ServiceLocator.get(BalanceProvider.class).getBalance());
        return param;
    }

    /**
     * 判断是否为 type=1 的提现项（需检查剩余次数）。
     */
    private boolean isCashItem(WithdrawItemV3 item) {
        // Only type 1 items have their residue checked in startWithdraw; task and reward items are
        // built with type 2, so they skip that check.
        return item.type == 1;
    }

    /**
     * 启动提现流程——校验+请求服务器
     */
    private void startWithdraw(int withdrawId, WithdrawCallback withdrawCallback, boolean isRewardTask, boolean isRealTask) {
        // Uses elapsed realtime, so wall-clock changes do not move the 90-second window; the
        // result only matters when inProgress is true.
        boolean startedRecently = SystemClock.elapsedRealtime() - lastStartTime < 90 * 1000;
        if (inProgress && startedRecently) {
            // 防重入：上一次提现仍在进行中且未超时，重复点击提示用户耐心等待
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        SafeToast.show(AppContext.context, "提现正在进行中，请耐心等待", Toast.LENGTH_SHORT);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Getting here with inProgress still true means the previous attempt began more than
            // 90 seconds ago; it is logged and its callback is replaced by the new one.
            if (inProgress) {
                ErrorLogger.log("ERROR_WITHDRAW_1008");
            }
            inProgress = true;
            lastStartTime = SystemClock.elapsedRealtime();
            this.withdrawCallback = withdrawCallback;

            // An unregistered user gets CODE_NOT_BOUND without any server request.
            if (!UnityNative.hasRegister()) {
                handleResult(new WithdrawResult(CODE_NOT_BOUND, "请先绑定微信", false));
            } else if (TextUtils.isEmpty("111")) {
                handleResult(new WithdrawResult(CODE_ENV_CHECKING, "正在检测支付环境，请稍后重试。", false));
                ErrorLogger.log("ERROR_WITHDRAW_1001");
            } else {
                // Cleared before the lookup so an item from an earlier attempt cannot be used when
                // the id does not match.
                selectedItem = null;

                // 从配置列表或任务/奖励缓存中查找匹配的提现项
                if(isRewardTask){
                    // Task and reward items are set by withdrawTask and withdrawReward just before
                    // this call, using the same id, so on those paths the match succeeds.
                    if (rewardItem != null && rewardItem.id == withdrawId) {
                        selectedItem = rewardItem;
                    }
                }else if(isRealTask){
                    if (taskItem != null && taskItem.id == withdrawId) {
                        selectedItem = taskItem;
                    }
                }else{
                    // Regular withdrawals look the id up in the loaded config; findItemById
                    // dereferences config.data directly, so the config must be loaded first.
                    selectedItem = findItemById(withdrawId);
                }

                if (selectedItem == null) {
                    // refresh is true here, so the config is fetched again before the caller
                    // learns the item is missing.
                    handleResult(new WithdrawResult(CODE_NO_CONFIG, "提现额度未开启", true));
                    ErrorLogger.log("ERROR_WITHDRAW_1002");
                } else {
                    // 次数检查
                    if (isCashItem(selectedItem) && selectedItem.residue == 0) {
                        if (selectedItem.daysUp == 1) {
                            handleResult(new WithdrawResult(CODE_LIMIT_REACHED, "今日次数用完，明日再来领取吧！", true));
                        } else {
                            handleResult(new WithdrawResult(CODE_LIMIT_REACHED, "您已领取该福利", true));
                        }
                        // handleResult has already delivered the result or started the refresh
                        // that will deliver it, so the request below must not run.
                        return;
                    }

                    // 余额检查
                    int withdrawAmt = AmountParser.parse(selectedItem.balance);
                    // Compared with getBalanceFen: a parsed amount of 30 against a balance of 20
                    // fails with CODE_INSUFFICIENT_BALANCE and refresh false.
                    int balance = ServiceLocator.get(BalanceProvider.class).getBalanceFen();
                    if (withdrawAmt > balance) {
                        handleResult(new WithdrawResult(CODE_INSUFFICIENT_BALANCE, "余额不足，无法提现", false));
                        return;
                    }
                    try {
                        /**实际调用接口，发送给服务端进行校验**/
                        Map<String, Object> param = new HashMap<>();
                        param.put("blackBox", "111");
                        param.put("n", withdrawId);
                        // The request sends the balance from getBalance, not the getBalanceFen
                        // value used in the check above.
                        param.put("amount", ServiceLocator.get(BalanceProvider.class).getBalance());
                        //从哪个类型 来的提现
                        if(isRewardTask){
                            // dfdrRewardType is 1 for lucky-draw rewards and 2 for both task and
                            // configured withdrawals.
                            param.put("dfdrRewardType", 1);
                        }else{
                            param.put("dfdrRewardType", 2);
                        }
                        //如果是真实任务，那就是21
                        if(isRealTask){
                            param.put("types", 21);
                        }else{
                            // Outside real tasks, the type depends on the exact string "0.3":
                            // "0.30" or "0.3 " would send 19 instead of 14.
                            if("0.3".equals(selectedItem.balance)){
                                param.put("types", 14);
                            }else{
                                param.put("types", 19);
                            }
                        }
                        //如果是真实任务，那就给请求的时候传一个 taskId
                        if(isRealTask){
                            // withdrawTask sets currentTask before calling startWithdraw with
                            // isRealTask true.
                            param.put("taskId", currentTask.sid);
                        }
                        //发请求
                        post("withdraw", param, new ConfigLoader.ConfigCallback<WithdrawBeanV3>() {
                            @Override
                            public void onSuccess(String path, WithdrawBeanV3 data, String tag) {
                                //刷新余额
                                if(!"0.3".equals(selectedItem.balance) && data.data != null){
                                    ServiceLocator.get(BalanceProvider.class).updateBalance(data.data.balance);
                                }
                                if(isRealTask){
                                    ServiceLocator.get(RedPacketManager2.class).resetLocalTask();
                                }
                                // Concatenating with "" turns a null message into the text "null"
                                // instead of passing null on.
                                handleResult(new WithdrawResult(RESULT_OK, data.msg+"", true));
                            }

                            @Override
                            public void onFail(String path, String code, String msg) {
                                // Each server-error branch delivers msg with refresh true; 100025
                                // only adds the task reset for real tasks.
                                if (CODE_RELOGIN.equals(code)) {
                                    deliverError(msg+"", true);
                                } else if (CODE_CLEAR_TASK.equals(code)) {
                                    if(isRealTask) {
                                        ServiceLocator.get(RedPacketManager2.class).resetLocalTask();
                                    }
                                    deliverError(msg+"", true);
                                } else {
                                    // 其他服务端业务错误，直接提示 msg
                                    deliverError(msg+"", true);
                                }
                            }

                            @Override
                            public void onHttpError(String path, int code, String msg) {
                                // 请求失败，提示 msg
                                deliverError(msg+"", false);
                            }
                        });
                    } catch (Exception e) {
                        // Any exception while building or posting the request becomes a
                        // CODE_NETWORK_ERROR result with a fixed message.
                        deliverError("提现异常", false);
                    }
                }
            }
        }
    }

    /**
     * 交付错误结果
     */
    public void deliverError(String msg,boolean refresh){
        // Goes through handleResult, so refresh true runs the config retry loop before
        // finishWithdraw clears the state and calls back.
        handleResult(new WithdrawResult(CODE_NETWORK_ERROR, msg, refresh));
    }

    /**
     * 是否仍需从服务端拉取配置（配置加载成功后置为 false）。
     *
     * @return true 表示需要拉取配置
     */
    @Override
    public boolean isEnabled() {
        // serverEnabled is static and shared by every instance; once onReset sets it false,
        // loadConfig answers from the cached config without a request.
        return serverEnabled;
    }

    /**
     * 任务提现时使用的临时提现项。
     */
    public WithdrawItemV3 taskItem = null;
    public LocalRedTask currentTask = null;
    //不同入口获取服务接口提现
    public void withdrawTask(LocalRedTask task,WithdrawCallback withdrawCallback) {
        // taskItem is rebuilt on each call with residue 1 and type 2, so startWithdraw skips the
        // count check and applies only the balance check.
        taskItem = null;
        currentTask = null;
        //设置临时配置数据
        currentTask = task;
        taskItem = new WithdrawItemV3();
        taskItem.id = task.id;
        taskItem.residue = 1;
        taskItem.daysUp = -1;
        taskItem.redBeans = 0.0F;
        taskItem.type = 2;
        // The task's amount string becomes the balance that the balance check and the "0.3" type
        // rule read.
        taskItem.balance = task.amount;

        startWithdraw(taskItem.id, withdrawCallback,false,true);
    }

    /**
     * 奖励提现时使用的临时提现项。
     */
    public WithdrawItemV3 rewardItem = null;
    //奖励提现
    public void withdrawReward(LuckDrawReward reward,WithdrawCallback withdrawCallback) {
        // Built like the task item (type 2, residue 1) but from the reward; currentTask and
        // taskItem are left as they were.
        rewardItem = null;
        //设置临时配置数据
        rewardItem = new WithdrawItemV3();
        rewardItem.id = reward.rewardId;
        rewardItem.residue = 1;
        rewardItem.daysUp = -1;
        rewardItem.redBeans = 0.0F;
        rewardItem.type = 2;
        rewardItem.balance = reward.rewardValue;

        startWithdraw(rewardItem.id, withdrawCallback,true,false);
    }

    /**
     * 从已加载的配置列表中按 ID 查找匹配的提现项。
     *
     */
    private WithdrawItemV3 findItemById(int id) {
        // Returns the first item with the id, or null; a null config, data or list throws instead
        // of returning null.
        List<WithdrawItemV3> configs = config.data.withdrawConfigs;
        for (WithdrawItemV3 item : configs) {
            if (item.id == id) return item;
        }
        return null;
    }

    /**
     * 异步拉取提现记录列表。
     *
     * @param maxId  分页游标
     * @param callback 结果回调
     */
    public void fetchRecords(int maxId, final RecordCallback callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("maxId", maxId);
        // Paged by maxId; each branch calls the callback once, and failures pass a new list
        // holding only code and msg.
        post("/withdraw/list", param, new ConfigCallback<WithdrawRecordList>() {
            @Override
            public void onSuccess(String path, WithdrawRecordList data, String tag) {
                // Statuses are rewritten in place before the list reaches the callback.
                normalizeRecords(data);
                callback.onWithdrawRecordResult(data);
            }

            @Override
            public void onFail(String path, String code, String msg) {
                WithdrawRecordList record = new WithdrawRecordList();
                record.code = code;
                record.msg = msg;
                callback.onWithdrawRecordResult(record);
            }

            @Override
            public void onHttpError(String path, int code, String msg) {
                WithdrawRecordList record = new WithdrawRecordList();
                // The HTTP status is turned into a string so both failure kinds share the same
                // code field.
                record.code = code + "";
                record.msg = msg;
                callback.onWithdrawRecordResult(record);
            }
        });
    }

    /**
     * 将服务端返回的原始状态码归一化为展示状态：
     * 4、5、10、11 → 2，0、3 → 6，其余保持不变。
     */
    private void normalizeRecords(WithdrawRecordList list) {
        // For example, status 10 becomes 2, status 3 becomes 6, and status 7 stays 7; a null list
        // or null data is left alone.
        if (list == null || list.data == null) return;
        for (WithdrawRecord r : list.data) {
            if (r.status == 4 || r.status == 5 || r.status == 10 || r.status == 11) {
                r.status = 2;
            } else if (r.status == 0 || r.status == 3) {
                r.status = 6;
            }
        }
    }

    /**
     * 启动提现流程。
     *
     * @param withdrawId 提现配置 ID（对应服务端 withdrawConfig.id）
     * @param callback   UI 结果回调
     */
    public void withdraw(int withdrawId, final WithdrawCallback callback) {
        startWithdraw(withdrawId, callback,false,false);
    }

    /**
     * 加载v3版本的提现配置数据
     *
     * @param listener 回调接口，成功时返回数据，失败时返回 {@code null}
     */
    public void loadConfig(ConfigListener listener) {
        if (System.currentTimeMillis() - lastRefreshTime > REFRESH_INTERVAL_MS) {
            lastRefreshTime = System.currentTimeMillis();
        }
        if (isEnabled()) {
            // The listener is stored even while a load is already running, so the newest caller is
            // answered by onReset or onConfigFailed.
            pendingCallback = listener;
            if (!configLoading) {
                configLoading = true;
                load();
            }
        } else {
            configLoading = false;
            pendingCallback = null;
            // With serverEnabled false, the cached config.data is returned synchronously, which
            // needs config to be non-null.
            listener.onConfigResult(config.data);
        }
    }

    /**
     * 返回第一个非 type=1 且剩余次数用完的提现项金额。
     *
     * @return 提现项金额，默认 300
     */
    public int getFallbackBalance() {
        try {
            if (config != null && config.data != null && config.data.withdrawConfigs != null) {
                // Scans in list order for the first item that is not type 1 with residue 0 or
                // below; a balance such as "0.3" makes Integer.parseInt throw, the exception is
                // swallowed and 300 is returned without checking later items.
                for (int i = 0; i < config.data.withdrawConfigs.size(); i++) {
                    if (!isCashItem(config.data.withdrawConfigs.get(i)) && config.data.withdrawConfigs.get(i).residue <= 0)
                        return Integer.parseInt(config.data.withdrawConfigs.get(i).balance);
                }
            }
        } catch (Exception ignored) {}
        return 300;
    }

    /**
     * 返回提现说明配置的 API 路径。
     */
    @Override
    public String getConfigPath() {
        return "dfdr/rewardExplain/v2";
    }

    @Override
    public void onReset() {
        // After the base reset, a loaded config is marked serverLogin and listeners are notified,
        // serverEnabled turns false so later loads use the cache, and any pending listener
        // receives config.data.
        super.onReset();
        if (config.data != null) {
            config.data.serverLogin = true;
            notifyConfigLoaded();
        }
        WithdrawManager.serverEnabled = false;
        configLoading = false;
        if (pendingCallback != null) {
            pendingCallback.onConfigResult(config.data);
            pendingCallback = null;
        }
    }

    @Override
    public void onConfigFailed() {
        // Failure answers the pending listener with null and clears configLoading, so the next
        // loadConfig call can start a new load.
        super.onConfigFailed();
        configLoading = false;
        if (pendingCallback != null) {
            pendingCallback.onConfigResult(null);
            pendingCallback = null;
        }
    }
}
