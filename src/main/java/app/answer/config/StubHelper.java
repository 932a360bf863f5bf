/*
 * Holds a static noop that takes no arguments and does nothing.
 */
package app.answer.config;

public final class StubHelper {
    public static void noop() {
    }

}
