package app.answer.config;

/**
 * The settings read by key (the ad side's SP_AD_CHANNEL, ..., the notification's price and
 * answer count), kept in LocalStore; a missing text reads as "".
 */
public final class SpConfig {
    private static final SpConfig INSTANCE = new SpConfig();

    private SpConfig() {
    }

    public static SpConfig getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        // With an empty default, a stored empty string and a missing key read the same.
        return LocalStore.getString(key, "");
    }

    public int getInt(String key, int defValue) {
        return LocalStore.getInt(key, defValue);
    }
}
