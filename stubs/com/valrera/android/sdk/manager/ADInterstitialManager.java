/*
 * Stand-in for the ad wrapper that shows the ad network's interstitials
 * (com.valrera.android.sdk.manager.ADInterstitialManager), which no registry serves: see StandInAd.
 */
package com.valrera.android.sdk.manager;

import android.app.Activity;

import com.valrera.android.sdk.bean.AdData;

import app.answer.config.AdManager;

public final class ADInterstitialManager extends StandInAd {
    private static final ADInterstitialManager INSTANCE = new ADInterstitialManager();

    private ADInterstitialManager() {
        super(AdID.INTERSTITIAL);
    }

    public static ADInterstitialManager getInstance() {
        return INSTANCE;
    }

    public void showInterstitial(Activity activity, AdData adData, AdManager.AdCallback callback) {
        show(adData, callback);
    }
}
