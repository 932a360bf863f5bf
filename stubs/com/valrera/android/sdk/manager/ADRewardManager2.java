/*
 * Stand-in for the ad wrapper that shows the ad network's second rewarded video ads
 * (com.valrera.android.sdk.manager.ADRewardManager2), which no registry serves: see StandInAd.
 */
package com.valrera.android.sdk.manager;

public final class ADRewardManager2 extends StandInAd implements IAdVideoService {
    private static final ADRewardManager2 INSTANCE = new ADRewardManager2();

    private ADRewardManager2() {
        super(AdID.REWARD_VIDEO_2);
    }

    public static ADRewardManager2 getInstance() {
        return INSTANCE;
    }
}
