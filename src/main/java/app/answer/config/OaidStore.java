package app.answer.config;

/**
 * The device's OAID as the OAID SDK told it, or UNKNOWN when it could not; kept in memory, and on
 * the device unless saved as temporary.
 */
public final class OaidStore {
    public static final String UNKNOWN = "unknown";
    private static final String KEY_OAID = "tracking_oaid";
    /**
     * Volatile, so a value saved on one thread is seen by readers on other threads.
     */
    private static volatile String oaid;

    private OaidStore() {
    }

    public static void save(String value, boolean temporary) {
        oaid = value;
        // A temporary value lasts only for the process; after a restart get falls back to the
        // stored one.
        if (!temporary) {
            LocalStore.putString(KEY_OAID, value);
        }
    }

    public static String get() {
        // Stays null when nothing was ever stored.
        if (oaid == null) {
            oaid = LocalStore.getString(KEY_OAID, null);
        }
        return oaid;
    }
}
