package app.answer.config;

/**
 * The quiz's flags kept on the device (which answer tasks are done), in LocalStore.
 */
public final class AnswerStore {
    /**
     * One instance for the process; it holds no state, and every call goes to LocalStore.
     */
    private static final AnswerStore INSTANCE = new AnswerStore();

    private AnswerStore() {
    }

    public static AnswerStore getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return LocalStore.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        LocalStore.putBoolean(key, value);
    }
}
