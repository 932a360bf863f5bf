package app.answer.config;

/**
 * Thrown when a file holds no (well-formed) APK signing block.
 */
public class BlockNotFoundException extends Exception {
    /**
     * A checked exception, so every caller of findBlock must handle a missing or malformed block.
     */
    public BlockNotFoundException(String message) {
        super(message);
    }
}
