package app.answer.config;

import com.valrera.android.xsbusi.module.WithdrawConfigV3;

/**
 * What the task list reads of the rewards: the balance (BalanceProvider), the withdraw config
 * (the WithdrawManager in ServiceLocator) and the achievement-task rewards of the red packet
 * config (RedPacketManager2).
 */
public final class RewardConfig {
    private RewardConfig() {
    }

    /**
     * The listener is answered with the withdraw config, or null when the load failed.
     */
    public static void loadConfig(ConfigListener listener) {
        ServiceLocator.get(WithdrawManager.class).loadConfig(listener);
    }

    public static String getBalance() {
        return ServiceLocator.get(BalanceProvider.class).getBalance();
    }

    /**
     * The balance counted in fen.
     */
    public static int getCoins() {
        // Fen are hundredths of a yuan: 150 fen is 1.50.
        return ServiceLocator.get(BalanceProvider.class).getBalanceFen();
    }

    /**
     * Withdrawals are open once the loaded withdraw config offers any.
     */
    public static boolean isWithdrawEnabled() {
        WithdrawConfigV3 config = ServiceLocator.get(WithdrawManager.class).config;
        // Before a load, or after a failed one, any link may be null. Each is checked before
        // isEmpty so this never throws.
        return config != null && config.data != null && config.data.withdrawConfigs != null && !config.data.withdrawConfigs.isEmpty();
    }

    /**
     * The reward of the achievement task at index (achiveTaskReward), or 0 when the red packet
     * config has none there.
     */
    public static float getTaskReward(int index) {
        return ServiceLocator.get(RedPacketManager2.class).getAchieveTaskReward(index);
    }
}
