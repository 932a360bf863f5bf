/*
 * Argument checks that hand back their argument, so a call can wrap the value where it is passed.
 */
package app.answer.config;

import java.util.Collection;

public final class ListUtils {
    private ListUtils() {
    }

    /**
     * A null collection throws NullPointerException from isEmpty.
     */
    public static <T extends Collection<?>> T checkNotEmpty(T collection) {
        if (collection.isEmpty()) {
            throw new IllegalArgumentException("Must not be empty.");
        }
        return collection;
    }

    public static <T> T checkNotNull(T arg) {
        if (arg == null) {
            throw new NullPointerException("Argument must not be null");
        }
        return arg;
    }
}
