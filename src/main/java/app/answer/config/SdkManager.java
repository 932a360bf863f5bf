package app.answer.config;

import android.content.Context;

import her.InitConfigLoader;

/**
 * Creates, once at start, the managers and configs that the program fetches from ServiceLocator,
 * and registers them there. Nothing here loads from the server: each config loads where its user
 * asks for it.
 */
public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();

    private SdkManager() {
    }

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    /**
     * Call once, before any ServiceLocator.get. A second call replaces every service with fresh,
     * unloaded instances.
     */
    public void init(Context context) {
        ServiceLocator.register(TimeConfig.class, new TimeConfig());
        ServiceLocator.register(BalanceProvider.class, new BalanceStore());
        ServiceLocator.register(AbTestConfig.class, new AbTestConfig());
        // The init config holds the game switches, the ad intervals and the ad switches.
        InitConfigLoader initConfig = new InitConfigLoader();
        // One loader sits under three types, so all three readers see the same loaded state.
        ServiceLocator.register(SwitchConfig.class, initConfig);
        ServiceLocator.register(AdConfig.class, initConfig);
        ServiceLocator.register(AdSwitchConfig.class, initConfig);
        ServiceLocator.register(AntiCheatChecker.class, new AntiCheatChecker());
        ServiceLocator.register(RedPacketManager2.class, new RedPacketManager2());
        ServiceLocator.register(WithdrawManager.class, new WithdrawManager());
    }
}
