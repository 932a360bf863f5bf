package app.answer.config;

/**
 * One argument of an ArgTriple: any list element, encoded as that element is.
 */
public class Argument implements Payload {
    private final Payload value;

    private Argument(Payload value) {
        this.value = value;
    }

    public static Argument of(Object obj) {
        // An Argument is returned as it is, not wrapped again.
        if (obj instanceof Argument) {
            return (Argument) obj;
        }
        if (obj instanceof Payload) {
            return new Argument((Payload) obj);
        }
        // Null ends here too, since instanceof is false for null.
        throw new IllegalArgumentException("Invalid object: " + obj);
    }

    @Override
    public Primitive toASN1Primitive() {
        return value.toASN1Primitive();
    }
}
