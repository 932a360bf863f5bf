package app.answer.config;

/**
 * The ad switches of the init config (InitConfigLoader).
 */
public interface AdSwitchConfig {
    /**
     * The init config's insertion switch; true means it is on.
     */
    boolean isInsertion();
}
