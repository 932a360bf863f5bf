/*
 * Part of the ad wrapper stand-ins (ADFullManager, ADRewardManager, ADRewardManager2,
 * ADInterstitialManager), which no registry serves: what they share. Each shows the ads of one
 * location of the ad network (JHADSdk) and turns what the network tells into the AdCallback the
 * app gave; a stand-in ad is always ready, so loading does nothing.
 */
package com.valrera.android.sdk.manager;

import android.app.Activity;

import com.jukan.jhadsdk.core.JHADSdk;
import com.valrera.android.sdk.bean.AdData;

import app.answer.config.AdManager;
import app.answer.config.VideoPlayManager;

public abstract class StandInAd {
    private final String location;

    StandInAd(String location) {
        this.location = location;
    }

    public void loadRewardAd(Activity activity, AdManager.AdCallback callback) {
    }

    public void preLoad() {
    }

    public void clearPlay() {
    }

    public String getVideoType() {
        return location;
    }

    public String checkAdStatus() {
        return JHADSdk.getECPM(location);
    }

    public void showVideo(Activity activity, AdData adData, VideoPlayManager.PlayCallback result) {
        show(adData, result);
    }

    void show(final AdData adData, final AdManager.AdCallback callback) {
        JHADSdk.showAd(location, new JHADSdk.ShowListener() {
            @Override
            public void onAdShow(String adSourceId) {
                adData.setAdSourceId(adSourceId);
                callback.onStart(adData);
                callback.onShow(adData);
            }

            @Override
            public void onAdClose() {
                callback.onComplete(true, adData);
            }

            @Override
            public void onAdError(String errorCode) {
                callback.onError(errorCode, adData);
            }
        });
    }
}
