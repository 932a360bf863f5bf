/*
 * Chooses which video-ad service to play from the ad SDK's highest-eCPM comparison, and keeps
 * running eCPM statistics in LocalStore: a lifetime count, average and sum, plus a daily count and
 * average that reset when the formatted date changes. onGameStart must run first, because
 * getAdVideoService and uploadECPMCheck read the Activity it stores. onVideoPlay feeds each played
 * ad's eCPM into both accumulators, and the daily getters go through checkDailyData so that a
 * stale day reads as zero. The static initCustomMap methods map an eCPM value to a tier from 1 to
 * 6 and push it, with the ad channel, into the SDK's custom map and a log report.
 */
package com.valrera.android.sdk.manager;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.jukan.jhadsdk.common.utils.JHLogUtils;
import com.jukan.jhadsdk.common.utils.JHMMKVUtils;
import com.jukan.jhadsdk.core.JHADSdk;
import com.jukan.jhadsdk.temp_logs.JHMessageLogReportUtils;
import com.valvavo.android.answer.AppApplication;
import com.valrera.android.sdk.bean.AdData;
import com.valrera.android.sdk.utils.IDT;
import com.valrera.android.sdk.utils.UnityNative;

import app.answer.config.AbTestConfig;
import app.answer.config.AdSwitchConfig;
import app.answer.config.AnswerConfig;
import app.answer.config.BackendHost;
import app.answer.config.ConfigDescriber;
import app.answer.config.DeviceUtil;
import app.answer.config.ErrorLogger;
import app.answer.config.LocalStore;
import app.answer.config.ServiceLocator;
import app.answer.config.SpConfig;
import app.answer.config.TimeConfig;
import app.answer.config.VideoPlayManager;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AdVideoHelper {

    /**
     * Created lazily by the synchronized getInstance, so concurrent first calls share one
     * instance.
     */
    private static AdVideoHelper adVideoHelper;
    public static final String INTERSTITIAL = "interstitial";
    public static final String BANNER_AD = "banner";
    public static final String NATIVE_AD = "native";
    public static final String FULL_VIDEO = "full_video";
    public static final String FAKE_FULL = "fakefull";
    public static final String REWARD_VIDEO = "reward_video";

    /**
     * Set by onGameStart; getAdVideoService returns null when it is unset or its Activity has been
     * collected.
     */
    public static WeakReference<Activity> mainActivity;
    /**
     * Day-level pattern, so any two times within the same calendar day format to the same string;
     * checkDailyData compares these strings.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");
    private static final String KEY_ECPM_AVG = "ECPM_AVG";        // 总平均eCPM
    private static final String KEY_ECPM_COUNT = "ECPM_COUNT";     // 累计广告次数
    private static final String KEY_ECPM_ARPU = "ECPM_ARPU";      // 累计总收益（用于ARPU）
    private static final String KEY_DAILY_DATE = "ECPM_DAILY_DATE";  // 当日日期
    private static final String KEY_DAILY_ECPM_AVG = "ECPM_DAILY_AVG"; // 当日平均eCPM
    private static final String KEY_DAILY_ECPM_COUNT = "ECPM_DAILY_COUNT"; // 当日广告次数

    public static synchronized AdVideoHelper getInstance() {
        if (adVideoHelper == null) {
            adVideoHelper = new AdVideoHelper();
        }
        return adVideoHelper;
    }

    /**
     * Maps the SDK's winning location code to a service: "reward_video" gives ADFullManager,
     * "reward_rewardvideo1" gives ADRewardManager, and any other value, null included, gives
     * ADRewardManager2. Returns null after reporting when no Activity is available or an exception
     * occurs; adData is used only in the error log.
     */
    public IAdVideoService getAdVideoService(AdData adData) {
        IAdVideoService adVideoService = null;
        try {
            if (mainActivity != null && mainActivity.get() != null) {
                String maxECPMVideo = JHADSdk.getMaxECPMVideo(mainActivity.get(), AdID.locationCodeList, false);
                JHLogUtils.e("最大ECPM locationM -----------------------------> " + maxECPMVideo);
                if (REWARD_VIDEO.equals(maxECPMVideo)) {
                    adVideoService = ADFullManager.getInstance();
                } else if ("reward_rewardvideo1".equals(maxECPMVideo)) {
                    adVideoService = ADRewardManager.getInstance();
                } else {
                    adVideoService = ADRewardManager2.getInstance();
                }
                return adVideoService;
            }
            // stes[0] is this method's own frame, which the report uses as the location.
            StackTraceElement[] stes = new Throwable().getStackTrace();
            JHMessageLogReportUtils.getInstance(AppApplication.getContext()).excLogReport(stes[0], "businessType", "获取比价结果", "Activity为空", null);
        } catch (Exception e) {
            ErrorLogger.log("ERROR_GETADSERVICE:" + ConfigDescriber.describe(adData));
            StackTraceElement[] stes = new Throwable().getStackTrace();
            JHMessageLogReportUtils.getInstance(AppApplication.getContext()).excLogReport(stes[0], "crashType", "", "", e);
        }
        return null;
    }

    public void onGameStart(Activity activity) {
        mainActivity = new WeakReference<>(activity);
        VideoPlayManager.init();
    }

    /**
     * Parses the service's status string as a number: "12.5" yields 12.5, while an empty, null or
     * non-numeric status yields 0.
     */
    private double getEcpm(IAdVideoService iAdVideoService) {
        String status = null;
        double ecpmValue = 0l;
        try {
            status = iAdVideoService.checkAdStatus();
            if (!TextUtils.isEmpty(status)) {
                ecpmValue = Double.valueOf(status);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return ecpmValue;
    }

    /**
     * 接口1：游戏启动时，在某个能拿到Activity的地方调用
     */

    public void onSplashReady(Activity activity) {
    }

    /**
     * 清空当天视频统计
     */
    public  void clearDailyVideo() {
        // Removing the date key as well makes the next checkDailyData see a mismatch, whatever the
        // stored date was.
        LocalStore.remove(KEY_DAILY_DATE);
        LocalStore.remove(KEY_DAILY_ECPM_COUNT);
        LocalStore.remove(KEY_DAILY_ECPM_AVG);
    }

    /**
     * Loads run on the UI thread. The full-video ad always loads, and the interstitial loads only
     * when the insertion switch is on. Failures inside the runnable and while posting it are both
     * caught and printed.
     */
    public static void loadAd(Activity activity) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ADFullManager.getInstance().loadRewardAd(activity,null);
                        if(ServiceLocator.get(AdSwitchConfig.class).isInsertion()){
                            ADInterstitialManager.getInstance().loadRewardAd(activity,null);
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 累计总平均eCPM与总收益
     *
     * @param ecpm 当前广告eCPM
     */
    private void addNewECPM(float ecpm) {

        // Incremental mean. For example, with a stored average of 10 over 2 ads and a new eCPM of
        // 16, the count becomes 3, the average (10*2+16)/3 = 12, and the sum grows by 16. Zero,
        // negative and NaN values fail the check below and change nothing.
        int totalCount = LocalStore.getInt(KEY_ECPM_COUNT, 0);
        float totalAvg = LocalStore.getFloat(KEY_ECPM_AVG, 0f);
        float totalArpu = LocalStore.getFloat(KEY_ECPM_ARPU, 0f);  // 累计总收益
        if (ecpm > 0) {
            // 累加总平均
            totalCount += 1;
            totalAvg = (totalAvg * (totalCount - 1) + ecpm) / totalCount;
            totalArpu += ecpm;
            LocalStore.putInt(KEY_ECPM_COUNT, totalCount);
            LocalStore.putFloat(KEY_ECPM_AVG, totalAvg);
            LocalStore.putFloat(KEY_ECPM_ARPU, totalArpu);

            // Both A/B updates receive the new count, one with the average and one with the
            // running sum.
            ServiceLocator.get(AbTestConfig.class).updateEcpmAverage(totalCount, totalAvg);
            ServiceLocator.get(AbTestConfig.class).updateEcpmTotal(totalCount, totalArpu);
        }

    }

    private void addDailyECPM(float ecpm){

        // Runs before the reads so that a new day starts from an empty count instead of extending
        // yesterday's.
        checkDailyData();

        // 累加当日平均
        int dailyCount = LocalStore.getInt(KEY_DAILY_ECPM_COUNT, 0);
        float dailyAvg = LocalStore.getFloat(KEY_DAILY_ECPM_AVG, 0f);

        if (ecpm > 0) {
            dailyCount += 1;
            dailyAvg = (dailyAvg * (dailyCount - 1) + ecpm) / dailyCount;
            LocalStore.putInt(KEY_DAILY_ECPM_COUNT, dailyCount);
            LocalStore.putFloat(KEY_DAILY_ECPM_AVG, dailyAvg);
            // The date is stamped only on a positive eCPM, so calls with zero leave the previous
            // day's date in place.
            LocalStore.putString(KEY_DAILY_DATE, sdf.format(new Date(ServiceLocator.get(TimeConfig.class).getCurrentTime())));
        }

    }

    /**
     * Posts an ecpm_check event asynchronously, carrying type as the "ecpm" field. It sends
     * nothing when the tdid is empty, and it ignores both the response and any failure. It reads
     * mainActivity without a null check, so it depends on onGameStart having run.
     */
    private  void uploadECPMCheck(String type) {

        String userId = UnityNative.getTdid();
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        JsonObject obj = new JsonObject();
        obj.addProperty("logtype", "out_app");
        obj.addProperty("requestTime", System.currentTimeMillis());
        obj.addProperty("event", "ecpm_check");
        obj.addProperty("ecpm", type);
        obj.addProperty("vn", DeviceUtil.getVersionName(mainActivity.get()));
        obj.addProperty("userId", userId);
        obj.addProperty("oaid", IDT.getDeviceID(mainActivity.get()));
        obj.addProperty("vc", DeviceUtil.getVersionCode());
        obj.addProperty("registerTime", AnswerConfig.getAcsAppKeyRegisterTime());
        obj.addProperty("channel", DeviceUtil.getChannelName(AppApplication.getContext()));
        obj.addProperty("pkg", AppApplication.getContext().getPackageName());
        obj.addProperty("osRom", Build.BRAND + Build.MODEL + Build.VERSION.RELEASE);
        obj.addProperty("sysname", "fangkuaione");
        // A fresh OkHttpClient is built on every call.
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        final Request request = new Request.Builder()
                .url(BackendHost.resolve("https://toolapi.example/event/log"))
                .post(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

            }
        });
    }

    /**
     * A missing stored date (null) also counts as a mismatch. Only count and average are removed;
     * the date key is updated only by addDailyECPM, so until a positive eCPM arrives, each check
     * on the new day clears the already-empty values again.
     */
    private synchronized void checkDailyData(){
        // 检查当日是否需要重置
        String today = sdf.format(new Date(ServiceLocator.get(TimeConfig.class).getCurrentTime()));
        String lastDate = LocalStore.getString(KEY_DAILY_DATE, null);
        if (!today.equals(lastDate)) {
            LocalStore.remove(KEY_DAILY_ECPM_COUNT);
            LocalStore.remove(KEY_DAILY_ECPM_AVG);
        }
    }

    /**
     * 获取当日平均ECPM
     *
     * @return float 平均eCPM
     */
    public float getDailyECPMAVG(){
        // After a day change this returns 0 until a new positive eCPM is recorded.
        checkDailyData();
        // 如果没记录，返回0
        return LocalStore.getFloat(KEY_DAILY_ECPM_AVG, 0f);
    }

    /**
     * 获取当日广告观看次数
     *
     * @return int 次数
     */
    public int getDailyECPMCount(){

        checkDailyData();

        return LocalStore.getInt(KEY_DAILY_ECPM_COUNT, 0);
    }


    /**
     * Synchronized on the same instance as checkDailyData, which addDailyECPM re-enters. Lifetime
     * statistics update before daily ones, and the double is narrowed to float for storage.
     */
    public synchronized void onVideoPlay(double ecpm){
        addNewECPM((float) ecpm);
        addDailyECPM((float) ecpm);
    }

    /**
     * Tiers: at least 800 gives 6, at least 500 gives 5, at least 300 gives 4, at least 100 gives
     * 3, at least 50 gives 2, and at least 0 gives 1; a negative value or NaN stays at -1. For
     * example, 120 becomes tier 3. The tier is stored under "ecpmType" and sent as "ecpmgr"; any
     * error is swallowed.
     */
    public static void initCustomMapWhenInit(double minEcpmVal){
        int ecpmType = -1;
        if (minEcpmVal >= 800) {
            ecpmType = 6;
        } else if (minEcpmVal >= 500) {
            ecpmType = 5;
        } else if (minEcpmVal >= 300) {
            ecpmType = 4;
        } else if (minEcpmVal >= 100) {
            ecpmType = 3;
        } else if (minEcpmVal >= 50) {
            ecpmType = 2;
        } else if (minEcpmVal >= 0) {
            ecpmType = 1;
        }
        try {
            JHMMKVUtils.setKVValue("ecpmType", ecpmType);
            String adChannel = SpConfig.getInstance().getString("SP_AD_CHANNEL");
            Map<String, String> mCustomMap = new HashMap<>();
            mCustomMap.put("ecpmgr", ecpmType + "");
            mCustomMap.put("adchannel", adChannel);
            JHADSdk.initTopOnCustomMap(mCustomMap, null);
            JHMessageLogReportUtils.getInstance(AppApplication.getInstance()).messageLogReport("adsdk", "adsdkgroup", "adsdkgroup_change", "初始化切换",
                    "ecpmgr=" + (ecpmType) + ",adChannel=" + adChannel + ",ecpm=" + minEcpmVal, -1);
        } catch (Throwable throwable) {
        }
    }
    //只判断高的
    public static void initCustomMapWhenShow(double minEcpmVal){
        try {
            // Acts only while the stored tier is below 4, including the unset -1, and can only
            // raise it to 4, 5 or 6. A value under 300 keeps the old tier but still rewrites it,
            // re-pushes the map and logs. For example, a stored 2 with 350 becomes 4, after which
            // later calls do nothing.
            int ecpmType = JHMMKVUtils.getKVInteger("ecpmType",-1);
            if(ecpmType < 4){
                if (minEcpmVal >= 800) {
                    ecpmType = 6;
                } else if (minEcpmVal >= 500) {
                    ecpmType = 5;
                } else if (minEcpmVal >= 300) {
                    ecpmType = 4;
                }
                JHMMKVUtils.setKVValue("ecpmType", ecpmType);
                String adChannel = SpConfig.getInstance().getString("SP_AD_CHANNEL");
                Map<String, String> mCustomMap = new HashMap<>();
                mCustomMap.put("ecpmgr", ecpmType + "");
                mCustomMap.put("adchannel", adChannel);
                JHADSdk.initTopOnCustomMap(mCustomMap, null);
                JHMessageLogReportUtils.getInstance(AppApplication.getInstance()).messageLogReport("adsdk", "adsdkgroup", "adsdkgroup_change", "adshow切换",
                        "ecpmgr=" + (ecpmType) + ",adChannel=" + adChannel + ",ecpm=" + minEcpmVal, -1);
            }
        } catch (Throwable throwable) {
        }
    }
}
