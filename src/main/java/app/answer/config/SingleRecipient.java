package app.answer.config;

/**
 * One recipient, known by its serial number; its address is that number.
 */
public class SingleRecipient implements Recipient {
    private final IntegerValue serial;

    public SingleRecipient(IntegerValue serial) {
        this.serial = serial;
    }

    /**
     * Returns a single recipient as is; any other recipient is read from its address, which must
     * hold a serial number.
     */
    public static SingleRecipient getRecipient(Recipient recipient) {
        // Returned as is, so the caller shares the same instance.
        if (recipient instanceof SingleRecipient) {
            return (SingleRecipient) recipient;
        }
        // Any other recipient is rebuilt from its address primitive on every call.
        return new SingleRecipient(IntegerValue.getInstance(recipient.getAddress().getPrimitive()));
    }

    @Override
    public RecipientAddress getAddress() {
        return new RecipientAddress(serial);
    }
}
