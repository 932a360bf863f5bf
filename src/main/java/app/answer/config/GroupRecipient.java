package app.answer.config;

/**
 * A group of recipients, known by its object id; its address is that id.
 */
public class GroupRecipient implements Recipient {
    private final ObjectId groupId;

    public GroupRecipient(ObjectId groupId) {
        this.groupId = groupId;
    }

    /**
     * Takes the group out of its tagged form. Asking for an explicit tag from an implicitly
     * tagged group is refused.
     */
    public static GroupRecipient fromData(GroupRecipientData data, boolean explicit) {
        // Implicit data is refused only when explicit is asked for; explicit data passes either
        // way.
        if (explicit && !data.isExplicit()) {
            throw new IllegalArgumentException("object implicit - explicit expected.");
        }
        return data.getGroup();
    }

    @Override
    public RecipientAddress getAddress() {
        // Builds a new address from the group id on every call.
        return new RecipientAddress(groupId);
    }
}
