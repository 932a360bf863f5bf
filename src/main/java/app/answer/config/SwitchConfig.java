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

    /**
     * RedPacketToggle.isOpen reads this to allow insertion ads on source 1001 red packets.
     */
    boolean isAnswerInsertion();

    /**
     * The reward stage whose tip is due; each stage's tip is shown once.
     */
    int getRewardTip();

    /**
     * Whether the server decides a gate's boosted reward (its videoMultipleTag).
     */
    boolean isMultipleRewardEnabled();
}
