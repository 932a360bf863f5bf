/*
 * Persists app-wide settings and identifiers as key/value pairs in one private SharedPreferences
 * file named by PREFS_NAME, with a static getter and setter per key. Every method reopens that
 * file through getPreferences, which needs AppApplication.getContext() to be available, so these
 * calls only work once that context exists. Getters return a fixed default when a key was never
 * written: an empty string, 0, 0L or false. Most setters write with commit(), which blocks the
 * calling thread until the write finishes. The device-identifier and log setters use apply(),
 * which returns at once and writes in the background.
 */
package app.answer.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvavo.android.answer.AppApplication;

public class AnswerConfig {
    /**
     * The file name and every key string below are the identifiers stored on disk. Renaming any of
     * them leaves values saved under the old text unreadable, and the getters then fall back to
     * their defaults.
     */
    public static final String PREFS_NAME = "AnswerConfig";
    //用户id
    public static final String ACS_REQUEST_AD_USER_ID_KEY = "ACSREQUESTADUSERID";
    public static final String ACS_SECRET_KEY = "ACSSECRET";
    public static final String WX_OPEN_ID_KEY = "WXOPENID";
    public static final String WX_UNION_ID_KEY = "WXUNIONID";
    public static final String WX_LOGIN_TOKEN_ID_KEY = "WXLOGINTOKENID";
    public static final String WX_REFRESH_LOGIN_TOKEN_ID_KEY = "WXREFRESHLOGINTOKENID";
    public static final String WX_EXPIRES_IN_KEY = "WXEXPORESINID";
    /*
    wx scopeid
     */
    public static final String WX_SCOPE_ID_KEY = "WXSCOPEID";
    public static final String LOCAL_IS_BLACKLIST_KEY = "LOCALISBLACKLIST";
    /**
     * 广告观看完成次数
     */
    public static final String AD_COMPLETION_WATCH_TIMES_KEY = "ADCOMPLETIONWATCHTIEMS";
    /**
     * 广告预加载
     */
    public static final String AD_PRESTRAIN_TIMES_NUMBER_KEY = "ADPRESTRAINTIMESNUMBEROFTIMES";
    /**
     * 注册 ACSKey 日期记录
     */
    public static final String ACS_APP_KEY_REGISTER_TIME_KEY = "ACSAPPKEYREGISTERTIME";
    /**
     * 是否开启log
     */
    public static final String IS_OPEN_LOG_KEY = "SP_IS_OPEN_LOG";
    /**
     * 红包视频是否为全屏视频
     */
    public static final String FULL_VIDEO_FLAG_KEY = "FULLVIDEOFLAG";

    public static void setAcsRequestAdUserId(String acsRequestAdUserId) {
        SharedPreferences preferences = getPreferences();
        // commit() returns whether the write succeeded, but that result is discarded here, so a
        // failed write goes unreported to the caller.
        preferences.edit().putString(ACS_REQUEST_AD_USER_ID_KEY, acsRequestAdUserId).commit();
    }

    public static String getAcsRequestAdUserId() {
        SharedPreferences preferences = getPreferences();
        return preferences.getString(ACS_REQUEST_AD_USER_ID_KEY, "");
    }

    public static void setAcsSecret(String secret) {
        SharedPreferences preferences = getPreferences();
        preferences.edit().putString(ACS_SECRET_KEY, secret).commit();
    }

    /**
     * putLong takes a primitive long, so passing null here throws a NullPointerException when the
     * argument is unboxed.
     */
    public static void setAcsAppKeyRegisterTime(Long time) {
        SharedPreferences preferences = getPreferences();
        preferences.edit().putLong(ACS_APP_KEY_REGISTER_TIME_KEY, time).commit();
    }

    public static String getAcsSecret() {
        SharedPreferences preferences = getPreferences();
        return preferences.getString(ACS_SECRET_KEY, "");
    }

    public static Long getAcsAppKeyRegisterTime() {
        SharedPreferences preferences = getPreferences();
        // 0L is the default, so a result of 0 means no register time has been stored yet.
        return preferences.getLong(ACS_APP_KEY_REGISTER_TIME_KEY, 0L);
    }

    public static void setWxOpenId(String wxOpenId) {
        SharedPreferences preferences = getPreferences();
        preferences.edit().putString(WX_OPEN_ID_KEY, wxOpenId).commit();
    }

    public static String getWxOpenId() {
        SharedPreferences preferences = getPreferences();
        return preferences.getString(WX_OPEN_ID_KEY, "");
    }

    public static void setWxUnionId(String wxUnionId) {
        SharedPreferences preferences = getPreferences();
        preferences.edit().putString(WX_UNION_ID_KEY, wxUnionId).commit();
    }

    public static String getWxUnionId() {
        SharedPreferences preferences = getPreferences();
        return preferences.getString(WX_UNION_ID_KEY, "");
    }

    public static void setWxLoginTokenId(String wxLoginTokenId) {
        SharedPreferences preferences = getPreferences();
        preferences.edit().putString(WX_LOGIN_TOKEN_ID_KEY, wxLoginTokenId).commit();
    }

    public static String getWxLoginTokenId() {
        SharedPreferences preferences = getPreferences();
        return preferences.getString(WX_LOGIN_TOKEN_ID_KEY, "");
    }

    public static void setWxRefreshLoginTokenId(String wxRefreshLoginTokenId) {
        SharedPreferences preferences = getPreferences();
        preferences.edit().putString(WX_REFRESH_LOGIN_TOKEN_ID_KEY, wxRefreshLoginTokenId).commit();
    }

    public static String getWxRefreshLoginTokenId() {
        SharedPreferences preferences = getPreferences();
        return preferences.getString(WX_REFRESH_LOGIN_TOKEN_ID_KEY, "");
    }

    /**
     * The expiry value is kept as text rather than a number, so callers must parse it themselves.
     */
    public static void setWxExpiresIn(String wxExpiresIn) {
        SharedPreferences preferences = getPreferences();
        preferences.edit().putString(WX_EXPIRES_IN_KEY, wxExpiresIn).commit();
    }

    public static String getWxExpiresIn() {
        SharedPreferences preferences = getPreferences();
        return preferences.getString(WX_EXPIRES_IN_KEY, "");
    }

    /**
     * 获取wx scopeid
     */
    public static String getWxScopeId() {
        SharedPreferences preferences = getPreferences();
        return preferences.getString(WX_SCOPE_ID_KEY, "");
    }

    /**
     * 设置 wx scopeid
     */
    public static void setWxScopeId(String wxScopeId) {
        SharedPreferences preferences = getPreferences();
        preferences.edit().putString(WX_SCOPE_ID_KEY, wxScopeId).commit();
    }


    /**
     * The Boolean is unboxed for putBoolean, so null is not accepted and would throw.
     */
    public static void setLocalIsBlacklist(Boolean isBlacklist) {
        SharedPreferences preferences = getPreferences();
        preferences.edit().putBoolean(LOCAL_IS_BLACKLIST_KEY, isBlacklist).commit();
    }

    public static Boolean getLocalIsBlacklist() {
        SharedPreferences preferences = getPreferences();
        // Returns false until a value has been stored, so the flag starts as not blacklisted.
        return preferences.getBoolean(LOCAL_IS_BLACKLIST_KEY, false);
    }

    public static void adjustAdCompletionWatchTimes(boolean isAdd) {
        SharedPreferences preferences = getPreferences();
        // Reads the current count through the getter and writes back one more or one less. For
        // example, a stored 3 with isAdd false becomes 2. Starting from the default 0, a decrement
        // stores -1, because nothing clamps the value.
        int times = isAdd ? getAdCompletionWatchTimes() + 1 : getAdCompletionWatchTimes() - 1;
        preferences.edit().putInt(AD_COMPLETION_WATCH_TIMES_KEY, times).commit();
    }

    public static int getAdCompletionWatchTimes() {
        SharedPreferences preferences = getPreferences();
        return preferences.getInt(AD_COMPLETION_WATCH_TIMES_KEY, 0);
    }

    public static void resetAdCompletionWatchTimes() {
        SharedPreferences preferences = getPreferences();
        // Writes an explicit 0, which reads back the same as a key that was never set.
        preferences.edit().putInt(AD_COMPLETION_WATCH_TIMES_KEY, 0).commit();
    }


//    记录广告预加载
    public static void incrementAdPrestrainTimes(boolean isLoadNewAd){
        SharedPreferences preferences = getPreferences();
        // A true argument increments the stored count and a false argument resets it to 0. For
        // example, a stored 2 becomes 3 with true, but becomes 0 with false whatever it was
        // before.
        int times = isLoadNewAd?getAdPrestrainTimesNumber() + 1 : 0;
        preferences.edit().putInt(AD_PRESTRAIN_TIMES_NUMBER_KEY,times).commit();
    }

    public static int getAdPrestrainTimesNumber(){
        SharedPreferences preferences = getPreferences();
        int times = preferences.getInt(AD_PRESTRAIN_TIMES_NUMBER_KEY,0);
        return  times;
    }

    public static void setImei(String imei) {
        SharedPreferences preferences = getPreferences();
        // This key is an inline literal with no constant, so it must match the literal in getImei
        // exactly. apply() means the value may not be on disk yet when this returns, although
        // later reads in the same process already see it.
        preferences.edit().putString("IMEI", imei).apply();
    }

    public static String getImei() {
        SharedPreferences preferences = getPreferences();
        return preferences.getString("IMEI", "");
    }

    //运营商
    public static void setOperatorName(String operatorName) {
        SharedPreferences preferences = getPreferences();
        // The same inline-literal rule applies to the operator, SIM serial and UUID keys below,
        // each of which is shared only by its getter and setter pair.
        preferences.edit().putString("OPERATOR_NAME", operatorName).apply();
    }

    public static String getOperatorName() {
        SharedPreferences preferences = getPreferences();
        return preferences.getString("OPERATOR_NAME", "");
    }

    public static void setSimSerialNumber(String simSerialNumber) {
        SharedPreferences preferences = getPreferences();
        preferences.edit().putString("SIM_SERIAL_NUMBER", simSerialNumber).apply();
    }

    public static String getSimSerialNumber() {
        SharedPreferences preferences = getPreferences();
        return preferences.getString("SIM_SERIAL_NUMBER", "");
    }

    public static void setUuidDeviceId(String deviceId) {
        SharedPreferences preferences = getPreferences();
        preferences.edit().putString("UUID_DEVICE_ID",deviceId).apply();
    }

    public static String getUuidDeviceId(){
        SharedPreferences preferences = getPreferences();
        return preferences.getString("UUID_DEVICE_ID","");
    }

    public static void setIsOpenLog(boolean isOpenLog){
        SharedPreferences preferences = getPreferences();
        preferences.edit().putBoolean(IS_OPEN_LOG_KEY,isOpenLog).apply();
    }
    public static boolean isOpenLog(){
        SharedPreferences preferences = getPreferences();
        // Logging reads as off until setIsOpenLog(true) has been called.
        return preferences.getBoolean(IS_OPEN_LOG_KEY,false);
    }

    public static void setFullVideoFlag(boolean isFullVideo) {
        SharedPreferences preferences = getPreferences();
        // Written with commit(), so the flag is on disk before this method returns.
        preferences.edit().putBoolean(FULL_VIDEO_FLAG_KEY, isFullVideo).commit();
    }

    private static SharedPreferences getPreferences() {
        // Android caches the SharedPreferences object per name within a process, so calling this
        // once per accessor does not reload the file each time.
        return AppApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

}
