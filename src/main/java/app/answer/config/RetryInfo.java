package app.answer.config;

/** When a refused request may be tried again. */
public interface RetryInfo {
}
