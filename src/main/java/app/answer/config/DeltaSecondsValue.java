/*
 * Holds a delay as a whole number of seconds, which toSeconds hands back boxed.
 */
package app.answer.config;

/** A Retry-After delay in seconds. */
public final class DeltaSecondsValue {
    private final int seconds;

    public DeltaSecondsValue(int seconds) {
        this.seconds = seconds;
    }

    public Integer toSeconds() {
        return seconds;
    }
}
