package app.answer.config;

/** What went wrong with a {@link Request}. */
public interface ErrorDetail<T> {
}
