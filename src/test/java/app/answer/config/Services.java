package app.answer.config;

import android.app.Activity;

import com.jukan.jhadsdk.core.JHADSdk;
import com.valrera.android.sdk.manager.AdVideoHelper;
import com.valrera.android.xsbusi.module.InitConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import her.InitConfigLoader;

/**
 * For the red packet, lucky draw and withdraw tests: registers what their managers fetch from
 * ServiceLocator (as the start does) and opens the activity ads are shown on. Answers the init
 * switches, all off, for the test to set.
 */
final class Services {
    private Services() {
    }

    static InitConfig register() {
        JHADSdk.initMMKV(RuntimeEnvironment.getApplication());
        InitConfigLoader loader = new InitConfigLoader();
        loader.config = new InitConfig();
        ServiceLocator.register(SwitchConfig.class, loader);
        ServiceLocator.register(AdConfig.class, loader);
        ServiceLocator.register(AdSwitchConfig.class, loader);
        ServiceLocator.register(TimeConfig.class, new TimeConfig());
        ServiceLocator.register(BalanceProvider.class, new BalanceStore());
        ServiceLocator.register(AbTestConfig.class, new AbTestConfig());
        ServiceLocator.register(AntiCheatChecker.class, new AntiCheatChecker());
        AdManager.setLastRewardTime(0);
        AdManager.setLastInterstitialTime(0);
        AdVideoHelper.getInstance().onGameStart(Robolectric.buildActivity(Activity.class).setup().get());
        return loader.config;
    }

    /** Turns the red task switches on: they need RTOpen and the game side's A/B mode 2. */
    static void openRedTasks(InitConfig switches) {
        switches.RTOpen = true;
        switches.RTDTPop = true;
        switches.RTLDPop = true;
        LocalStore.putInt("native_ab_mode", 2);
    }

    static String balance() {
        return ServiceLocator.get(BalanceProvider.class).getBalance();
    }
}
