package app.answer.config;

/**
 * Decides whether a source passes.
 */
public interface Filter<R> {
    /**
     * Returns true when the source passes. source is untyped, so check its type before using it.
     */
    boolean test(Object source, Context ctx);

    /**
     * What a filter is asked in.
     */
    interface Context {
    }
}
