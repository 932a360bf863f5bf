/*
 * Shows reward videos, full-screen videos and interstitial ads through an ad SDK, and reports each
 * outcome to a caller's AdListener. showAd wraps the listener with a timeout and checks per-type
 * cooldowns in canShowAd. It then sends interstitials to showInterstitialAd and every other type
 * to showVideoAd, using the IAdVideoService that AdVideoHelper returns. Static timestamps shared
 * across calls drive the cooldowns: lastRewardTime is set when a reward video completes, and
 * lastInterstitialTime or lastFakeFullTime when an interstitial is shown. A single static
 * timeoutTimer is shared, so starting a new ad cancels the previous ad's timer. Progress events go
 * to UnityNative.OnEventString as JSON strings.
 */
package app.answer.config;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jukan.jhadsdk.temp_logs.JHMessageLogReportUtils;
import com.valvavo.android.answer.AppApplication;
import com.valrera.android.sdk.bean.AdData;
import com.valrera.android.sdk.manager.ADInterstitialManager;
import com.valrera.android.sdk.manager.AdVideoHelper;
import com.valrera.android.sdk.manager.IAdVideoService;
import com.valrera.android.sdk.utils.SafeToast;
import com.valrera.android.sdk.utils.UnityNative;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class AdManager {
    /**
     * Five seconds, used both by the wrapper's CountDownTimer and by the delayed task in
     * TimeoutAdCallback.
     */
    private static final long adTimeoutMs = 5000;
    /**
     * At most one timer exists; wrapWithTimeout cancels any running one first, so overlapping
     * showAd calls leave only the newest timeout armed.
     */
    private static CountDownTimer timeoutTimer = null;
    /**
     * Written by initBannerContainer and on video completion; no cooldown check in this class
     * reads it.
     */
    private static long lastAdTime = 0;  // 记录上次广告播放时间
    private static long lastRewardTime = 0;
    /**
     * Seeded in initBannerContainer, so the first fake full ad waits a whole getFakeFullInterval
     * after that call.
     */
    private static long lastFakeFullTime = 0;
    private static long lastInterstitialTime = 0;  // 记录上次插屏广告时间
    public static WeakReference<RelativeLayout> bannerContainer = null;
    /**
     * A Handler built without a Looper binds to the Looper of the thread that initializes
     * AdManager; posted Runnables run there.
     */
    private static Handler mainHandler = new Handler();
    /**
     * isRealError treats these codes as non-errors: no callback and no error event, and
     * TimeoutAdCallback keeps its timeout pending for them.
     */
    public static final String ignoredCode2005 = "2005";  // 不上报的错误码
    public static final String ignoredCode2008 = "2008";  // 不上报的错误码


    public static void warmUp() {}

    public static void onViewSizeChanged(int left, int top) {}

    public static void onViewLayoutChanged(int left, int top) {}

    // 事件接口定义
    public interface AdListener {
        void onAdCD();// 广告处于CD
        void onAdPlay();// 广告开始播放
        void onAdOver();// 广告播放完成
        void onAdError(); // 广告播放错误
    }

    // 广告展示回调
    public interface AdCallback {
        void onTimeout(AdData config);

        void onStart(AdData config);

        void onComplete(boolean success, AdData config);

        void onError(String errorCode, AdData config);

        void onShow(AdData config);
    }

    /**
     * Starts a fresh adTimeoutMs timer and returns a listener that forwards to the caller's
     * listener, which may be null. Each forwarded event cancels the timer through resetCooldown.
     * If the timer fires first, the caller gets onAdError once, and the timedOut flag drops later
     * errors. onAdCD is passed on as onAdError, so to the caller a cooldown looks like a failure.
     */
    private static AdListener wrapWithTimeout(final AdListener listener) {
        cancelTimer();
        // One-element array so that both anonymous classes can share and change the flag.
        final boolean[] timedOut = {false};
        timeoutTimer = new CountDownTimer(adTimeoutMs, 100) {
            public void onTick(long millisUntilFinished) {
            }

            // The field stays set after onFinish, so callbacks that arrive after the timeout are
            // still forwarded, all but an error: the caller has had one.
            public void onFinish() {
                if (getTimer() != null) {
                    timedOut[0] = true;
                    if (listener != null) {
                        listener.onAdError();
                    }
                }
            }
        };
        AdListener forwardingListener = new AdListener() {
            @Override
            public void onAdCD() {
                if (listener != null) {
                    // The caller sees a cooldown as an error; the toast or the ad_error event in
                    // canShowAd is the only signal specific to cooldown.
                    listener.onAdError();
                }
                resetCooldown();
            }

            @Override
            public void onAdError() {
                // After a timeout the caller has already had onAdError, so a late SDK error is not
                // passed on again, while onAdPlay and onAdOver still are.
                if (listener != null && !timedOut[0]) {
                    listener.onAdError();
                }
                resetCooldown();
            }

            @Override
            public void onAdOver() {
                if (listener != null) {
                    listener.onAdOver();
                }
                resetCooldown();
            }

            @Override
            public void onAdPlay() {
                if (listener != null) {
                    listener.onAdPlay();
                }
                resetCooldown();
            }
        };
        // The timer starts before canShowAd runs, so an ad blocked by cooldown also starts it, but
        // onAdCD cancels it right away.
        timeoutTimer.start();
        return forwardingListener;
    }

    /**
     * Only cancels the timeout timer; the cooldown timestamps are left unchanged.
     */
    public static void resetCooldown() {
        cancelTimer();
    }

    public static CountDownTimer getTimer() {
        return timeoutTimer;
    }

    private static void cancelTimer() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    /**
     * Sets lastAdTime and lastFakeFullTime to now. It then posts the creation of a full-size
     * RelativeLayout over the activity's content view, and stores it weakly in bannerContainer.
     * The posted task returns early if no main activity is held.
     */
    public static void initBannerContainer() {
        lastAdTime = SystemClock.elapsedRealtime();
        lastFakeFullTime = SystemClock.elapsedRealtime();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // 创建广告容器
                    if (AdVideoHelper.mainActivity == null || AdVideoHelper.mainActivity.get() == null) {
                        return;
                    }
                    RelativeLayout container = new RelativeLayout(AdVideoHelper.mainActivity.get());
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                    );

                    // android.R.id.content is the FrameLayout that holds the activity's content,
                    // which is why FrameLayout.LayoutParams are used above.
                    FrameLayout contentView = AdVideoHelper.mainActivity.get().findViewById(android.R.id.content);
                    contentView.addView(container, params);
                    bannerContainer = new WeakReference<RelativeLayout>(container);
                } catch (Exception e) {
                    ErrorLogger.log("ERROR_BANNER");
                }
            }
        });
    }

    /**
     * Returns true to play. It returns false when the type's cooldown has not elapsed, after
     * already calling listener.onAdCD. AdConfig intervals are in seconds, and elapsed milliseconds
     * are divided by 1000 with truncation. Example: interval 30, last reward 12500 ms ago,
     * 12500/1000 = 12, remaining 18, so the toast shows 18 and onAdCD fires. Any exception returns
     * true, so a failed check never blocks an ad.
     */
    private static boolean canShowAd(AdData config, AdListener listener) {
        try {
            // 走快速通道，不进行CD判断
            if (config.isCdIgnor()) {
                return true;
            }
            // 检查激励视频冷却时间
            if ("reward_video".equals(config.getType())) {
                final long remaining = ServiceLocator.get(AdConfig.class).getAdInterval()
                        - (SystemClock.elapsedRealtime() - lastRewardTime) / 1000;
                if (remaining > 0) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The toast goes through mainHandler rather than being shown inline.
                            SafeToast.show(AppContext.context, "视频冷却中，冷却倒计时：" + remaining, Toast.LENGTH_SHORT);
                        }
                    });
                    listener.onAdCD();
                } else {
                    return true;
                }
            } else if ("interstitial".equals(config.getType())) {  // 插屏广告
                final long remaining = ServiceLocator.get(AdConfig.class).getInterInterval()
                        - (SystemClock.elapsedRealtime() - lastInterstitialTime) / 1000;
                if (remaining > 0) {
                    listener.onAdCD();
                    try {
                        JSONObject params = new JSONObject();
                        params.put("source", config.getSource());
                        params.put("ad_type", config.getType());
                        params.put("ec", "0");  // ERROR_COOLDOWN
                        // The remaining seconds are sent as a string in the ad_error event.
                        params.put("time", remaining + "");
                        UnityNative.OnEventString("ad_error", params.toString());
                    } catch (Exception e) {
                    }
                } else {
                    return true;
                }
            } else {
                // full_video and any other type have no cooldown here.
                return true;// 全屏及其他类型直接播放
            }
            // Reached only from a cooldown branch whose interval has not run out.
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Plays a full_video with a listener that ignores every event; the id serves as both id and
     * source.
     */
    public static void showFullVideoSilently(int id) {
        AdData data = new AdData();
        data.setId(id + "");
        data.setSource(id + "");
        data.setType("full_video");
        showAd(data, new AdManager.AdListener() {
            @Override
            public void onAdCD() { }

            @Override
            public void onAdPlay() { }

            @Override
            public void onAdOver() { }

            @Override
            public void onAdError() { }
        });
    }

    /**
     * Shows an interstitial tagged "fakefull" only when getFakeFullInterval seconds have passed
     * since lastFakeFullTime; otherwise it does nothing and calls nothing back. It calls
     * showInterstitialAd directly, so neither the showAd timeout nor canShowAd applies. Because it
     * changes config's type, onShow records lastFakeFullTime instead of lastInterstitialTime.
     */
    private static void showFakeFullAd(AdData config) {
        final long remaining = ServiceLocator.get(AdConfig.class).getFakeFullInterval()
                - (SystemClock.elapsedRealtime() - lastFakeFullTime) / 1000;
        if (remaining <= 0) {
            config.setType("fakefull");
            showInterstitialAd(config, new AdManager.AdListener() {
                @Override
                public void onAdCD() { }

                @Override
                public void onAdPlay() { }

                @Override
                public void onAdOver() { }

                @Override
                public void onAdError() { }
            });
        }
    }

    /**
     * Entry point for the public show methods. The timeout wrapper is created before the cooldown
     * check. On cooldown the only further work is an exception report.
     */
    public static void showAd(AdData config, final AdListener listener) {
        AdListener timedListener = wrapWithTimeout(listener);
        if (canShowAd(config, timedListener)) {
            if ("interstitial".equals(config.getType())) {  // 插屏广告
                showInterstitialAd(config, timedListener);
            } else {
                IAdVideoService adVideoService = AdVideoHelper.getInstance().getAdVideoService(config);
                // A missing service is logged and reported through the wrapped listener, which
                // also cancels the timer.
                if (adVideoService == null) {
                    ErrorLogger.log("ERROR_ADVIDEOSERVICE_NULL:" + ConfigDescriber.describe(config));
                    timedListener.onAdError();
                    return;
                }
                showVideoAd(config, timedListener, adVideoService);
            }
        } else {
            // stackTrace[0] is the frame of showAd itself, where the Throwable is created.
            StackTraceElement[] stackTrace = new Throwable().getStackTrace();
            JHMessageLogReportUtils.getInstance(AppApplication.getContext()).excLogReport(stackTrace[0], "businessType", "播放广告异常", "广告处于CD状态", null);
        }
    }

    /**
     * Passes config to ADInterstitialManager along with the activity held by
     * AdVideoHelper.mainActivity. onShow records the cooldown timestamp and sends
     * interstitial_show, onComplete maps to onAdOver, and real errors map to onAdError plus an
     * interstitial_error event. An exception during setup is reported to the listener as
     * onAdError.
     */
    private static void showInterstitialAd(AdData config, final AdListener listener) {
        try {
            final JSONObject params = new JSONObject();
            params.put("source", config.getSource());
            params.put("ad_type", config.getType());
            ADInterstitialManager.getInstance().showInterstitial(AdVideoHelper.mainActivity.get(), config, new AdCallback() {
                @Override
                public void onStart(AdData config) {}

                @Override
                public void onShow(AdData config) {
                    try {
                        // The config here is the callback's parameter. A "fakefull" show updates
                        // lastFakeFullTime and any other type updates lastInterstitialTime, so the
                        // two cooldowns run separately.
                        if ("fakefull".equals(config.getType())) {
                            lastFakeFullTime = SystemClock.elapsedRealtime();
                        } else {
                            lastInterstitialTime = SystemClock.elapsedRealtime();
                        }
                        if (listener != null) {
                            listener.onAdPlay();
                        }
                        try {
                            params.put("sourceid", config.getAdSourceId());
                        } catch (Exception e) {
                        }
                        UnityNative.OnEventString("interstitial_show", params.toString());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onTimeout(AdData config) {}

                @Override
                public void onComplete(boolean success, AdData config) {
                    if (listener != null) {
                        listener.onAdOver();
                    }
                }

                @Override
                public void onError(String errorCode, AdData config) {
                    try {
                        // The ignored codes 2005 and 2008 produce neither a callback nor an event.
                        if (isRealError(errorCode)) {
                            listener.onAdError();
                            params.put("ec", errorCode);
                            UnityNative.OnEventString("interstitial_error", params.toString());
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
            if (listener != null) {
                try {
                    listener.onAdError();
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * True for any code other than "2005" and "2008", null included, since equals on the constant
     * returns false for null.
     */
    public static boolean isRealError(String errorCode) {
        return !ignoredCode2005.equals(errorCode) && !ignoredCode2008.equals(errorCode);
    }

    /**
     * Reports ad_show before the SDK call. Two timeouts apply: the wrapper's timer from showAd and
     * TimeoutAdCallback from here, both adTimeoutMs long; the caller hears of the first alone.
     */
    public static void showVideoAd(AdData config, final AdListener listener,
                                   final IAdVideoService adVideoService) {
        // params is shared by every callback below; onStart adds sourceid, so later ad_timeout and
        // ad_error events carry it only if the start came first.
        try {
            // 上报准备播放广告
            final JSONObject params = new JSONObject();
            params.put("source", config.getSource());
            params.put("ad_type", config.getType());
            params.put("ad_video", adVideoService.getVideoType());
            UnityNative.OnEventString("ad_show", params.toString());

            // TimeoutAdCallback posts its delayed task in the constructor, so its five seconds
            // count from this showVideo call.
            adVideoService.showVideo(AdVideoHelper.mainActivity.get(), config, new TimeoutAdCallback(config) {
                @Override
                public void onStart(AdData config) {
                    // super runs first so the base class removes its pending timeout before the
                    // listener is called.
                    super.onStart(config);
                    try {
                        if (listener != null) {
                            listener.onAdPlay();
                        }
                        // 记录广告源id
                        params.put("sourceid", config.getAdSourceId());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onTimeout(AdData config) {
                    // Fires only if no onStart, onComplete or real error arrived within
                    // adTimeoutMs; if the wrapper's timer already fired, the wrapper drops this
                    // error.
                    super.onTimeout(config);
                    try {
                        // 上报广告播放超时
                        UnityNative.OnEventString("ad_timeout", params.toString());
                        if (listener != null) {
                            listener.onAdError();
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onComplete(boolean success, AdData data) {
                    super.onComplete(success, data);
                    try {
                        // Uses the outer config's type, captured from showVideoAd, and starts the
                        // reward cooldown on any completion, whatever the success flag.
                        if ("reward_video".equals(config.getType())) {
                            lastRewardTime = SystemClock.elapsedRealtime();
                        }
                        lastAdTime = SystemClock.elapsedRealtime();
                        if (listener != null) {
                            listener.onAdOver();
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(String errorCode, AdData config) {
                    // super clears the timeout only for real errors, so an ignored code leaves the
                    // timeout armed.
                    super.onError(errorCode, config);
                    try {
                        if (isRealError(errorCode)) {
                            if (listener != null) {
                                listener.onAdError();
                            }
                            params.put("ec", errorCode);
                            UnityNative.OnEventString("ad_error", params.toString());
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
            try {
                // Setup failures, including one thrown by OnEventString or showVideo, are reported
                // as an error.
                listener.onAdError();
            } catch (Exception ex){
            }
        }
    }

    /**
     * PlayCallback that posts a timeout task at construction and calls onTimeout after
     * adTimeoutMs, unless onStart, onComplete or a real onError clears it first; onShow does not
     * clear it. Subclasses must call super to keep that clearing.
     */
    public static class TimeoutAdCallback implements VideoPlayManager.PlayCallback {
        /**
         * Each instance has its own Handler, so removeCallbacksAndMessages(null) removes only this
         * instance's timeout task.
         */
        private Handler handler = new Handler(Looper.getMainLooper());

        public TimeoutAdCallback(final AdData ad) {
            // 设置超时任务
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onTimeout(ad);
                }
            }, adTimeoutMs);
        }

        // 超时回调，默认不处理
        @Override
        public void onTimeout(AdData config) {
        }

        @Override
        public void onStart(AdData config) {
            // 开始展示，移除超时任务
            handler.removeCallbacksAndMessages(null);
        }

        @Override
        public void onComplete(boolean success, AdData config) {
            // 播放完成，移除超时任务
            handler.removeCallbacksAndMessages(null);
        }

        @Override
        public void onError(String errorCode, AdData config) {
            // 发生错误，移除超时任务
            if (isRealError(errorCode)) {
                handler.removeCallbacksAndMessages(null);
            }
        }

        @Override
        public void onShow(AdData config) {
        }
    }

    /**
     * The string id serves as both id and source.
     */
    public static void showInterstitialById(String id, AdListener listener) {
        AdData data = new AdData();
        data.setId(id);
        data.setSource(id);
        data.setType("interstitial");
        showAd(data, listener);
    }

    public static void showFullVideo(int id, AdListener listener) {
        AdData data = new AdData();
        data.setId(id + "");
        data.setSource(id + "");
        data.setType("full_video");
        showAd(data, listener);
    }

    public static void showRewardVideo(int id, AdListener listener) {
        AdData data = new AdData();
        data.setId(id + "");
        data.setSource(id + "");
        data.setType("reward_video");
        showAd(data, listener);
    }

    /**
     * The setters replace a cooldown timestamp in elapsedRealtime milliseconds and return the
     * stored value; a time far enough in the past lets the next ad of that kind skip its cooldown.
     */
    public static long setLastInterstitialTime(long lastInterstitialTime) {
        AdManager.lastInterstitialTime = lastInterstitialTime;
        return lastInterstitialTime;
    }

    public static long setLastFakeFullTime(long lastFakeFullTime) {
        AdManager.lastFakeFullTime = lastFakeFullTime;
        return lastFakeFullTime;
    }

    public static long setLastRewardTime(long lastRewardTime) {
        AdManager.lastRewardTime = lastRewardTime;
        return lastRewardTime;
    }

    public static long setLastAdTime(long lastAdTime) {
        AdManager.lastAdTime = lastAdTime;
        return lastAdTime;
    }
}
