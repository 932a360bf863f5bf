/*
 * Gives the app's channel name by asking DeviceUtil with the shared context held in AppContext.
 */
package com.valrera.android.sdk.utils;

import app.answer.config.AppContext;
import app.answer.config.DeviceUtil;

public final class ChannelTools {
    private ChannelTools() {
    }

    public static String getChannel() {
        return DeviceUtil.getChannelName(AppContext.context);
    }
}
