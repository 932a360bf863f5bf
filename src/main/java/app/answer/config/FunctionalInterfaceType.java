/*
 * Describes a functional interface by its Class: two instances are equal, and hash alike, exactly
 * when they wrap equal Class objects, and any request for reflection throws.
 */
package app.answer.config;

import java.io.Serializable;

@SinceVersion(version = "1.7")
public class FunctionalInterfaceType extends TypeBase implements Serializable {
    /**
     * Also the only input to toString, equals and hashCode.
     */
    private final Class type;

    public FunctionalInterfaceType(Class cls) {
        super(1);
        this.type = cls;
    }

    @Override
    public ReflectedFunction getReflected() {
        throw new UnsupportedOperationException("Functional interface constructor does not support reflection");
    }

    @Override
    public String toString() {
        // For example, Runnable prints as "fun interface java.lang.Runnable".
        return "fun interface " + type.getName();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof FunctionalInterfaceType)) return false;

        FunctionalInterfaceType that = (FunctionalInterfaceType) other;
        return type.equals(that.type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }
}
