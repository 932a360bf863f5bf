package com.valrera.android.sdk.utils;

import android.text.TextUtils;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import app.answer.config.AnswerConfig;
import app.answer.config.AppContext;
import app.answer.config.DeviceUtil;
import app.answer.config.LocalStore;

/**
 * The game side's flags and ids, kept on the device, and its event log: each event is handed to
 * the engine as a call of JstSDK.delegate.onNativeEvent(name, params) on its GL thread.
 */
public final class UnityNative {
    private static final String KEY_AB_MODE = "native_ab_mode";
    private static final String KEY_AD_MEET = "native_ad_meet";
    private static final String KEY_USER_WX_NAME = "native_user_wx_name";

    private UnityNative() {
    }

    /**
     * Sends the event with an empty params string.
     */
    public static void OnEvent(String name) {
        OnEventString(name, "");
    }

    public static void OnEventString(String name, String params) {
        // Both values go inside single-quoted script strings. quote() escapes them so the text
        // cannot end a string early.
        final String script = "JstSDK.delegate.onNativeEvent('" + quote(name) + "','" + quote(params) + "')";
        // evalString must run on the engine's GL thread. The event is delivered after this method
        // returns.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    private static String quote(String text) {
        // Backslashes are doubled before quotes are escaped. The other order would double the
        // backslash just put before each quote. For example, it's becomes it\'s, and null becomes
        // "".
        return text == null ? "" : text.replace("\\", "\\\\").replace("'", "\\'");
    }

    public static int getABMode() {
        // 0 when nothing was stored.
        return LocalStore.getInt(KEY_AB_MODE, 0);
    }

    public static boolean getAdMeet() {
        // Stored as int 1 or 0. Any other stored value reads as false.
        return LocalStore.getInt(KEY_AD_MEET, 0) == 1;
    }

    public static void setAdMeet(boolean adMeet) {
        LocalStore.putInt(KEY_AD_MEET, adMeet ? 1 : 0);
    }

    /**
     * The device id DeviceUtil keeps.
     */
    public static String getPhoneID() {
        return DeviceUtil.getDeviceId(AppContext.context);
    }

    public static String getTdid() {
        // Always the same value as getPhoneID.
        return getPhoneID();
    }

    public static String getUserWxName() {
        return LocalStore.getString(KEY_USER_WX_NAME, "");
    }

    /**
     * Registered means signed in with WeChat, which stores the open id.
     */
    public static boolean hasRegister() {
        return !TextUtils.isEmpty(AnswerConfig.getWxOpenId());
    }
}
