package com.valrera.android.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import app.answer.config.AnswerConfig;
import app.answer.config.DeviceUtil;
import app.answer.config.SystemServices;

public final class UtilsHelper {
    private UtilsHelper() {
    }

    /**
     * The IMEI as AnswerConfig keeps it; read from telephony and kept the first time. Without the
     * phone-state permission it is "".
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        // A kept value wins, so telephony is only asked while none is kept.
        String imei = AnswerConfig.getImei();
        if (TextUtils.isEmpty(imei)) {
            try {
                imei = SystemServices.getTelephonyManager().getDeviceId();
            } catch (RuntimeException ignored) {
            }
            // Only a non-empty value is kept, so a later call with the permission can still read
            // it.
            if (!TextUtils.isEmpty(imei)) {
                AnswerConfig.setImei(imei);
            }
        }
        return imei == null ? "" : imei;
    }

    /**
     * The context is not used; DeviceUtil gives the version.
     */
    public static int getVersionCode(Context context) {
        return DeviceUtil.getVersionCode();
    }
}
