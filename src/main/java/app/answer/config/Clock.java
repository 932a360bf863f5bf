package app.answer.config;

/** A source of elapsed time, so playback positions can run on a real or a test clock. */
public interface Clock {
    /** Milliseconds since boot, as {@link android.os.SystemClock#elapsedRealtime()}. */
    long elapsedRealtime();
}
