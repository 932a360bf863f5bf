package app.answer.config;

/**
 * The ad intervals of the init config (InitConfigLoader), in seconds.
 */
public interface AdConfig {
    /**
     * All three intervals are in seconds.
     */
    int getAdInterval();

    int getInterInterval();

    int getFakeFullInterval();
}
