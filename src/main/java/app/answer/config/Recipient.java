package app.answer.config;

/**
 * Someone a message can be addressed to; its address is its encoded form.
 */
public interface Recipient {
    /**
     * An implementation may return itself, as RecipientAddress does.
     */
    RecipientAddress getAddress();
}
