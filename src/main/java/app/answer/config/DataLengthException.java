package app.answer.config;

/**
 * Thrown when an input or output buffer is too short for the data.
 */
public class DataLengthException extends RuntimeException {
    /**
     * Unchecked, so it passes through methods that do not declare it.
     */
    public DataLengthException(String message) {
        super(message);
    }
}
