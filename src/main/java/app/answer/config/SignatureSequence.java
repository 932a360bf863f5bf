/*
 * Holds an object identifier and two integers, r and s, and converts between that form and an
 * encoded sequence. The ArgSource constructor reads elements in the order oid, r, s, and
 * toASN1Primitive writes them back in the same order, so the two must stay aligned.
 */
package app.answer.config;

import java.math.BigInteger;
import java.util.Enumeration;

public class SignatureSequence extends RecipientBase {
    public ObjectId oid;
    public IntegerValue r;
    public IntegerValue s;

    public SignatureSequence(ArgSource argSource) {
        // Expects at least three elements, since nextElement throws when none remain; any elements
        // after the third are ignored.
        Enumeration objects = argSource.getObjects();
        this.oid = ObjectId.getInstance(objects.nextElement());
        this.r = IntegerValue.getInstance(objects.nextElement());
        this.s = IntegerValue.getInstance(objects.nextElement());
    }

    public SignatureSequence(ObjectId objectIdentifier, int r, int s) {
        this.oid = objectIdentifier;
        this.r = new IntegerValue(r);
        this.s = new IntegerValue(s);
    }

    /**
     * Null or an existing instance is returned unchanged, an ArgSource is parsed into a new
     * instance, and any other type raises IllegalArgumentException.
     */
    public static SignatureSequence getInstance(Object obj) {
        if (obj == null || (obj instanceof SignatureSequence)) {
            return (SignatureSequence) obj;
        }
        if (obj instanceof ArgSource) {
            return new SignatureSequence(ArgSource.getInstance(obj));
        }
        throw new IllegalArgumentException("unknown object in getInstance");
    }

    /**
     * r and s are exposed as BigInteger, even when built from the int constructor.
     */
    public BigInteger getR() {
        return this.r.getValue();
    }

    public BigInteger getS() {
        return this.s.getValue();
    }

    @Override
    public Primitive toASN1Primitive() {
        Collector collector = new VectorCollector();
        collector.add(this.oid);
        collector.add(this.r);
        collector.add(this.s);
        return new ListEncoder(collector);
    }

    public ObjectId getOid() {
        return this.oid;
    }
}
