package app.answer.config;

/** Maps elapsed wall-clock time at normal speed to media time. */
public final class SpeedCurve {
    private SpeedCurve() {
    }

    /** Milliseconds played at speed 1, as microseconds of media. */
    public static long scale(long elapsedMs) {
        // Example: 2500 ms gives 2500000 µs.
        return elapsedMs * 1000;
    }
}
