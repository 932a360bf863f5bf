package app.answer.config;

/**
 * Holds one data object for its subclasses.
 */
public class BaseHolder {
    /**
     * Set once at construction; nothing checks it for null.
     */
    protected final Object data;

    public BaseHolder(Object data) {
        this.data = data;
    }
}
