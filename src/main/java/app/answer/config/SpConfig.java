package app.answer.config;

/**
 * The settings the ad side reads by key (SP_AD_CHANNEL, ...), kept in LocalStore; a missing one
 * reads as "".
 */
public final class SpConfig {
    private static final SpConfig INSTANCE = new SpConfig();

    private SpConfig() {
    }

    public static SpConfig getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        return LocalStore.getString(key, "");
    }
}
