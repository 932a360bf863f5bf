package app.answer.config;

/**
 * What a filter is created in.
 */
public interface FilterCreateContext {
}
