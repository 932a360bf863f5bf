package com.valrera.android.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import app.answer.config.DeviceUtil;
import app.answer.config.OaidStore;

/**
 * The id the backend knows the device by: its OAID when the OAID SDK told one, else the device id
 * DeviceUtil keeps.
 */
public final class IDT {
    private IDT() {
    }

    /**
     * The context is only used for the fallback id.
     */
    public static String getDeviceID(Context context) {
        String oaid = OaidStore.get();
        // A stored UNKNOWN marker falls back to the DeviceUtil id just as a null or empty OAID
        // does.
        if (TextUtils.isEmpty(oaid) || OaidStore.UNKNOWN.equals(oaid)) {
            return DeviceUtil.getDeviceId(context);
        }
        return oaid;
    }
}
