package app.answer.config;

import java.util.Collection;

/**
 * Checks that treat a null collection as empty.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /**
     * A null collection counts as empty.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * False for an empty collection or a null element.
     */
    public static boolean contains(Collection<?> collection, Object element) {
        // The null check comes first because some collections throw on contains(null).
        return element != null && !isEmpty(collection) && collection.contains(element);
    }
}
