package app.answer.config;

/**
 * Switches set while the program runs.
 */
public final class AppFlags {
    /**
     * Withdrawals are off for this run, whatever the withdraw config offers.
     */
    public static volatile boolean withdrawDisabled;

    /**
     * Never instantiated; the flags are static, start false, and are not stored.
     */
    private AppFlags() {
    }
}
