/*
 * Stand-in for the ad network SDK's entry point (com.jukan.jhadsdk.core.JHADSdk), which no registry
 * serves. Its ads start and complete at once, unless a test's failNextShow or holdNextShow makes
 * the next one fail or never start, or keepNextOpen keeps it open until closeOpenAd; a location's
 * ad is priced at the eCPM a test's setECPM gave.
 */
package com.jukan.jhadsdk.core;

import android.app.Activity;
import android.content.Context;

import com.jukan.jhadsdk.common.utils.JHMMKVUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class JHADSdk {
    /**
     * What the network tells about one shown ad.
     */
    public interface ShowListener {
        void onAdShow(String adSourceId);

        void onAdClose();

        void onAdError(String errorCode);
    }

    private static final Map<String, Double> ecpms = new HashMap<>();
    private static Map<String, String> customMap = new HashMap<>();
    private static String nextError;
    private static boolean holdNext;
    private static boolean keepNextOpen;
    private static ShowListener openAd;

    private JHADSdk() {
    }

    public static void initMMKV(Context context) {
        JHMMKVUtils.init(context);
    }

    public static synchronized void setECPM(String location, double ecpm) {
        ecpms.put(location, ecpm);
    }

    /**
     * The eCPM of the location's ad as text, "" when it has none.
     */
    public static synchronized String getECPM(String location) {
        Double ecpm = ecpms.get(location);
        return ecpm == null ? "" : String.valueOf(ecpm);
    }

    /**
     * The location among the given ones whose ad is priced highest, null when none is priced.
     */
    public static synchronized String getMaxECPMVideo(Activity activity, List<String> locations, boolean preload) {
        String best = null;
        for (String location : locations) {
            Double ecpm = ecpms.get(location);
            if (ecpm != null && (best == null || ecpm > ecpms.get(best))) {
                best = location;
            }
        }
        return best;
    }

    /**
     * The keys ad requests are grouped by from now on.
     */
    public static synchronized void initTopOnCustomMap(Map<String, String> map, Map<String, String> placementMap) {
        customMap = new HashMap<>(map);
    }

    public static synchronized Map<String, String> getCustomMap() {
        return new HashMap<>(customMap);
    }

    public static synchronized void failNextShow(String errorCode) {
        nextError = errorCode;
    }

    public static synchronized void holdNextShow() {
        holdNext = true;
    }

    /**
     * The next ad starts and stays open, as while the user watches it, until closeOpenAd.
     */
    public static synchronized void keepNextOpen() {
        keepNextOpen = true;
    }

    public static void closeOpenAd() {
        ShowListener listener;
        synchronized (JHADSdk.class) {
            listener = openAd;
            openAd = null;
        }
        listener.onAdClose();
    }

    public static void showAd(String location, ShowListener listener) {
        String error;
        boolean hold;
        boolean keepOpen;
        synchronized (JHADSdk.class) {
            error = nextError;
            hold = holdNext;
            keepOpen = keepNextOpen;
            nextError = null;
            holdNext = false;
            keepNextOpen = false;
        }
        if (hold) {
            return;
        }
        if (error != null) {
            listener.onAdError(error);
            return;
        }
        listener.onAdShow("standin_" + location);
        if (keepOpen) {
            synchronized (JHADSdk.class) {
                openAd = listener;
            }
            return;
        }
        listener.onAdClose();
    }
}
