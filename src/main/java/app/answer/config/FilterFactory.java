/*
 * Creates a Filter for a creation context and the logToong flag.
 */
package app.answer.config;

public interface FilterFactory<R> {
    Filter<R> create(FilterCreateContext context, boolean logToong);
}
