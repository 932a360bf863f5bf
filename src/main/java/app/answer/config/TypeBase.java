package app.answer.config;

/**
 * A function type of a given arity (how many arguments it takes).
 */
public abstract class TypeBase {
    private final int arity;

    protected TypeBase(int arity) {
        this.arity = arity;
    }

    public int getArity() {
        return arity;
    }

    public abstract ReflectedFunction getReflected();
}
