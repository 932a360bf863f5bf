/*
 * Stand-in for the ad wrapper that shows the ad network's full-screen video ads
 * (com.valrera.android.sdk.manager.ADFullManager), which no registry serves: see StandInAd.
 */
package com.valrera.android.sdk.manager;

public final class ADFullManager extends StandInAd implements IAdVideoService {
    private static final ADFullManager INSTANCE = new ADFullManager();

    private ADFullManager() {
        super(AdID.FULL_VIDEO);
    }

    public static ADFullManager getInstance() {
        return INSTANCE;
    }
}
