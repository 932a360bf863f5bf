package app.answer.config;

/**
 * Holds a recipient given as a single recipient, a group recipient or an address.
 */
public class RecipientIdentifier extends RecipientBase {

    private Recipient recipient;

    public RecipientIdentifier(RecipientAddress address) {
        recipient = address;
    }

    public RecipientIdentifier(SingleRecipient recipient) {
        this.recipient = recipient;
    }

    public RecipientIdentifier(GroupRecipient recipient) {
        // A group is wrapped in GroupRecipientImpl with false and 0, so it is not kept as the
        // given object.
        this.recipient = new GroupRecipientImpl(
                false, 0, recipient);
    }

    public static RecipientIdentifier fromObject(Object obj) {
        // Null returns null, and an existing identifier is returned as is rather than wrapped
        // again.
        if (obj == null || obj instanceof RecipientIdentifier)
            return (RecipientIdentifier) obj;

        if (obj instanceof SingleRecipient)
            return new RecipientIdentifier((SingleRecipient) obj);

        if (obj instanceof GroupRecipient)
            return new RecipientIdentifier((GroupRecipient) obj);

        if (obj instanceof RecipientAddress)
            return new RecipientIdentifier((RecipientAddress) obj);

        // Any other type is rejected, naming its class in the message.
        throw new IllegalArgumentException("Illegal object in RecipientIdentifier: "+obj.getClass().getName());
    }

    public Recipient getRecipient() {
        // When recipient is GroupRecipientData, we need to create a new GroupRecipient
        if (recipient instanceof GroupRecipientData)
            return GroupRecipient.fromData((GroupRecipientData)recipient, false);

        return SingleRecipient.getRecipient(recipient);
    }

    /**
     * Returns whether this is a group recipient or a single recipient.
     */
    public boolean isGroup() {
        // True only when the held value is GroupRecipientData; a plain address or single recipient
        // gives false.
        return recipient instanceof GroupRecipientData;
    }

    @Override
    public RecipientAddress getAddress() {
        return recipient.getAddress();
    }
}
