package app.answer.config;

/**
 * The game switches of the init config (InitConfigLoader).
 */
public interface SwitchConfig {
    boolean isInsertion();

    String getInsertionConfig();

    boolean isRtOpen();

    boolean isRtldPopEnabled();

    boolean isRtdtPopEnabled();

    boolean isRtclPopEnabled();
}
