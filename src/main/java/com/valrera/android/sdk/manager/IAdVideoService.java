/*
 * Contract for the ad managers that getAdVideoService chooses between; checkAdStatus returns an
 * eCPM as a string, which getEcpm parses into a double, treating empty or invalid text as 0.
 */
package com.valrera.android.sdk.manager;

import android.app.Activity;

import com.valrera.android.sdk.bean.AdData;

import app.answer.config.VideoPlayManager;

public interface IAdVideoService {

    /**
     * 获取广告类型
     *
     * @return 广告类型
     */
    String getVideoType();

    /**
     * 预加载
     */
    void preLoad();

    /**
     * 开始播放
     */
    void showVideo(Activity activity, AdData adData, VideoPlayManager.PlayCallback result);


    void clearPlay();

    /**
     * 检查广告ecpm等
     *
     * @return 广告ecpm等值
     */
    String checkAdStatus();
}
