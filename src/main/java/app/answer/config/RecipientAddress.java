package app.answer.config;

/**
 * A recipient given by its encoded form alone; it is its own address.
 */
public class RecipientAddress implements Recipient {
    private final Primitive primitive;

    public RecipientAddress(Primitive primitive) {
        this.primitive = primitive;
    }

    public Primitive getPrimitive() {
        return primitive;
    }

    @Override
    public RecipientAddress getAddress() {
        // Returns itself, so getAddress().getPrimitive() is this recipient's own encoding.
        return this;
    }
}
