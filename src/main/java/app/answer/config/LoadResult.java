package app.answer.config;

/** What a load produced. */
public interface LoadResult<T> {
    T get();
}
