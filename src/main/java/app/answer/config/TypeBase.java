package app.answer.config;

import java.io.Serializable;

/**
 * A function type of a given arity (how many arguments it takes).
 */
public abstract class TypeBase implements Serializable {
    private final int arity;

    protected TypeBase(int arity) {
        // Stored unchecked, so a negative arity is kept as given.
        this.arity = arity;
    }

    public int getArity() {
        return arity;
    }

    public abstract ReflectedFunction getReflected();
}
