package app.answer.config;

/**
 * Gathers the elements of a list, in the order they are added.
 */
public interface Collector {
    void add(Payload element);

    /**
     * The elements in the order they were added; ArgSource keeps this array.
     */
    Payload[] toArray();
}
