package app.answer.config;

/**
 * The type Cause holder.
 */
public interface CauseHolder {
    /**
     * Gets cause.
     *
     * @return the cause
     */
    Throwable getCause();
}
