package app.answer.config;

/**
 * A checked exception that may carry an original exception
 */
public class QuizException extends Exception {
    /**
     * Stores the original exception
     */
    public Exception exception;

    /**
     * Inits QuizException with a message
     *
     * @param message exception message
     */
    public QuizException(String message) {
        // This constructor leaves the stored exception null, so getCause returns null.
        super(message);
    }

    /**
     * Inits QuizException with a message and the original exception
     *
     * @param message   exception message
     * @param exception exception
     */
    public QuizException(String message, Exception exception) {
        super(message);
        // The stored exception is also reported as the cause through getCause.
        this.exception = exception;
    }

    /**
     * Returns the original exception
     *
     * @return exception
     */
    public Exception getException() {
        return exception;
    }

    /**
     * Returns the field instead of the superclass cause, so changing the field changes the
     * reported cause.
     */
    @Override
    public Throwable getCause() {
        return exception;
    }
}
