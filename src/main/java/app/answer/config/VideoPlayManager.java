package app.answer.config;

import com.valrera.android.sdk.manager.ADFullManager;
import com.valrera.android.sdk.manager.ADRewardManager;
import com.valrera.android.sdk.manager.ADRewardManager2;

/**
 * The rewarded-video services AdVideoHelper chooses among, and the callback they play with.
 */
public final class VideoPlayManager {
    private VideoPlayManager() {
    }

    /**
     * What a video service tells while it plays an ad (IAdVideoService.showVideo): AdManager hands
     * its TimeoutAdCallback.
     */
    public interface PlayCallback extends AdManager.AdCallback {
    }

    /**
     * Preloads each video service, so the first show finds an ad ready; AdVideoHelper.onGameStart
     * calls it.
     */
    public static void init() {
        // All three are preloaded, so whichever one AdVideoHelper picks already has an ad loading.
        ADFullManager.getInstance().preLoad();
        ADRewardManager.getInstance().preLoad();
        ADRewardManager2.getInstance().preLoad();
    }
}
