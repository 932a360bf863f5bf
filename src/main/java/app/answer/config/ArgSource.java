/*
 * Holds the elements a Collector gathered, turned into an array once at construction; getInstance
 * returns null or an ArgSource as it is and throws for anything else.
 */
package app.answer.config;

import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;

/**
 * A list of elements, read in order by getObjects or by slot with getArg.
 */
public abstract class ArgSource extends Primitive {
    final Payload[] elements;

    ArgSource(Collector collector) {
        this.elements = collector.toArray();
    }

    public static ArgSource getInstance(Object obj) {
        if (obj == null || obj instanceof ArgSource) {
            return (ArgSource) obj;
        }
        throw new IllegalArgumentException("unknown object in getInstance: " + obj.getClass().getName());
    }

    public Enumeration getObjects() {
        return Collections.enumeration(Arrays.asList(elements));
    }

    public Payload getArg(int index) {
        // An index outside 0 to elements.length - 1 throws ArrayIndexOutOfBoundsException.
        return elements[index];
    }
}
