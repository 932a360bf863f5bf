/*
 * Checks three things in AdVideoHelper: choosing the video ad service whose ad has the highest
 * eCPM, keeping daily and running eCPM averages against the server clock from TimeConfig, and the
 * eCPM group written to the ad SDK's custom map. The helper is a shared singleton, so state it
 * holds can carry over from one test to the next.
 */
package com.valrera.android.sdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.jukan.jhadsdk.core.JHADSdk;
import com.valrera.android.sdk.bean.AdData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.answer.config.AbTestConfig;
import app.answer.config.AppContext;
import app.answer.config.LocalStore;
import app.answer.config.ServiceLocator;
import app.answer.config.TimeConfig;

@RunWith(RobolectricTestRunner.class)
public class AdVideoHelperTest {
    private final AdVideoHelper helper = AdVideoHelper.getInstance();
    /**
     * This clock is registered as the TimeConfig, so moving its server time moves the helper's
     * notion of "today".
     */
    private final TimeConfig clock = new TimeConfig();

    @Before
    public void setUp() {
        // The app context and the ad SDK's key-value store are set up before any price or local
        // value is read or written.
        AppContext.init(RuntimeEnvironment.getApplication());
        JHADSdk.initMMKV(RuntimeEnvironment.getApplication());
        ServiceLocator.register(AbTestConfig.class, new AbTestConfig());
        ServiceLocator.register(TimeConfig.class, clock);
    }

    @Test
    public void picksTheServiceWhoseAdIsPricedHighest() {
        // The activity is recorded as the main activity. Without it, no service is picked.
        helper.onGameStart(Robolectric.buildActivity(Activity.class).get());
        AdData ad = new AdData();
        JHADSdk.setECPM(AdID.REWARD_VIDEO_2, 150);
        // The full-screen price of 200 is below the 300 of the first reward video, so the reward
        // manager is chosen. Each later price change moves the choice to the new highest.
        JHADSdk.setECPM(AdID.REWARD_VIDEO_1, 300);
        JHADSdk.setECPM(AdID.FULL_VIDEO, 200);
        assertSame(ADRewardManager.getInstance(), helper.getAdVideoService(ad));
        JHADSdk.setECPM(AdID.FULL_VIDEO, 500);
        assertSame(ADFullManager.getInstance(), helper.getAdVideoService(ad));
        JHADSdk.setECPM(AdID.REWARD_VIDEO_2, 900);
        assertSame(ADRewardManager2.getInstance(), helper.getAdVideoService(ad));

        AdVideoHelper.mainActivity.clear();
        // Once the stored activity reference is cleared, no service is returned.
        assertNull(helper.getAdVideoService(ad));
    }

    @Test
    public void keepsRunningAndDailyAveragesOfPricedAds() {
        helper.onVideoPlay(200);
        // A price of 0 is not counted, so the daily count is 2 and the average is (200 + 400) / 2
        // = 300.
        helper.onVideoPlay(0);
        helper.onVideoPlay(400);
        assertEquals(2, helper.getDailyECPMCount());
        assertEquals(300f, helper.getDailyECPMAVG(), 0.001f);

        // One day later on the server clock, the daily figures start again from zero.
        clock.setServerTime(System.currentTimeMillis() + 24 * 3600 * 1000L);
        assertEquals(0, helper.getDailyECPMCount());
        assertEquals(0f, helper.getDailyECPMAVG(), 0f);
        helper.onVideoPlay(100);
        assertEquals(1, helper.getDailyECPMCount());
        assertEquals(100f, helper.getDailyECPMAVG(), 0.001f);
        // The stored totals span both days: 3 prices, a sum of 200 + 400 + 100 = 700, and an
        // average of 700 / 3.
        assertEquals(3, LocalStore.getInt("ECPM_COUNT", 0));
        assertEquals(700f / 3, LocalStore.getFloat("ECPM_AVG", 0f), 0.001f);
        assertEquals(700f, LocalStore.getFloat("ECPM_ARPU", 0f), 0.001f);
    }

    @Test
    public void mapsAnEcpmToItsCustomMapGroupAndOnlyRaisesLowGroupsOnShow() {
        // An eCPM of 120 maps to group "3" at init.
        AdVideoHelper.initCustomMapWhenInit(120);
        assertEquals("3", JHADSdk.getCustomMap().get("ecpmgr"));
        AdVideoHelper.initCustomMapWhenShow(500);
        // On show, 500 raises the group to "5", but 900 leaves it at "5", because a show only
        // raises groups below that.
        assertEquals("5", JHADSdk.getCustomMap().get("ecpmgr"));
        AdVideoHelper.initCustomMapWhenShow(900);
        assertEquals("5", JHADSdk.getCustomMap().get("ecpmgr"));
        AdVideoHelper.initCustomMapWhenInit(-1);
        // An init with −1 writes "-1" to the group.
        assertEquals("-1", JHADSdk.getCustomMap().get("ecpmgr"));
    }
}
