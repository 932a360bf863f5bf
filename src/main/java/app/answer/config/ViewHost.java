package app.answer.config;

/**
 * Marks a type that hosts views; ViewContainer adds the methods that add and remove them.
 */
public interface ViewHost {
}
