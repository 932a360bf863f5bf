package app.answer.config;

/**
 * Base of the encodable objects. Their primitive form goes by three names: toASN1Primitive
 * (SignatureSequence), toPayload (ArgTriple) and getAddress (RecipientIdentifier). Each subclass
 * overrides one of them and the other two reach it through the ring below, so a subclass that
 * overrides none recurses without end.
 */
public abstract class RecipientBase implements Payload {

    @Override
    public Primitive toASN1Primitive() {
        // Each default hands off to the next one in the ring, so at least one of the three must be
        // overridden.
        return toPayload().toASN1Primitive();
    }

    public Payload toPayload() {
        return getAddress().getPrimitive();
    }

    public RecipientAddress getAddress() {
        return new RecipientAddress(toASN1Primitive());
    }
}
