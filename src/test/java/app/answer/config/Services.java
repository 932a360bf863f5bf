package app.answer.config;

import android.app.Activity;

import com.valrera.android.sdk.manager.AdVideoHelper;
import com.valrera.android.xsbusi.module.InitConfig;

import org.robolectric.Robolectric;

import her.InitConfigLoader;

/**
 * For the red packet, lucky draw and withdraw tests: the start (AppApplication, run before each
 * test) has registered what their managers fetch from ServiceLocator; this answers the init
 * switches, all off, for the test to set, and opens the activity ads are shown on.
 */
final class Services {
    private Services() {
    }

    static InitConfig register() {
        // The registered SwitchConfig is an InitConfigLoader; replacing its config with a new one
        // turns every switch off.
        InitConfigLoader loader = (InitConfigLoader) ServiceLocator.get(SwitchConfig.class);
        loader.config = new InitConfig();
        // Zeroed ad times keep an earlier test's ads from holding back this one's.
        AdManager.setLastRewardTime(0);
        AdManager.setLastInterstitialTime(0);
        // Ads are shown on a started activity, so one is built and set up for them.
        AdVideoHelper.getInstance().onGameStart(Robolectric.buildActivity(Activity.class).setup().get());
        return loader.config;
    }

    /** Turns the red task switches on: they need RTOpen and the game side's A/B mode 2. */
    static void openRedTasks(InitConfig switches) {
        switches.RTOpen = true;
        switches.RTDTPop = true;
        switches.RTLDPop = true;
        // Mode 2 is the A/B mode the red tasks need.
        LocalStore.putInt("native_ab_mode", 2);
    }

    static String balance() {
        return ServiceLocator.get(BalanceProvider.class).getBalance();
    }
}
