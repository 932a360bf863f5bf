package app.answer.config;

/**
 * A value that can be read and replaced.
 */
public interface ValueHolder<T> {
    T getValue();

    /**
     * Whether null is accepted is up to each implementation.
     */
    void setValue(T value);
}
