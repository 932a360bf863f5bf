/*
 * Stand-in for the ad wrappers' location codes (com.valrera.android.sdk.manager.AdID), the ad
 * network's place ids, which no registry serves: one location per video wrapper.
 */
package com.valrera.android.sdk.manager;

import java.util.Arrays;
import java.util.List;

public final class AdID {
    public static final String FULL_VIDEO = "reward_video";
    public static final String REWARD_VIDEO_1 = "reward_rewardvideo1";
    public static final String REWARD_VIDEO_2 = "reward_rewardvideo2";
    public static final String INTERSTITIAL = "interstitial";
    public static final List<String> locationCodeList = Arrays.asList(FULL_VIDEO, REWARD_VIDEO_1, REWARD_VIDEO_2);

    private AdID() {
    }
}
