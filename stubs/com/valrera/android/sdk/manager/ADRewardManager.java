/*
 * Stand-in for the ad wrapper that shows the ad network's first rewarded video ads
 * (com.valrera.android.sdk.manager.ADRewardManager), which no registry serves: see StandInAd.
 */
package com.valrera.android.sdk.manager;

public final class ADRewardManager extends StandInAd implements IAdVideoService {
    private static final ADRewardManager INSTANCE = new ADRewardManager();

    private ADRewardManager() {
        super(AdID.REWARD_VIDEO_1);
    }

    public static ADRewardManager getInstance() {
        return INSTANCE;
    }
}
