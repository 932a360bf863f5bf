package app.answer.config;

/**
 * A group recipient under a context tag.
 */
public interface GroupRecipientData {
    /**
     * True when the group's encoding is wrapped inside its own tag.
     */
    boolean isExplicit();

    GroupRecipient getGroup();
}
