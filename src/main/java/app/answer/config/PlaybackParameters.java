package app.answer.config;

/** The playback speed; media time runs at speed times wall-clock time. */
public final class PlaybackParameters {
    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1f);

    public final float speed;
    private final int scaledUsPerMs;

    public PlaybackParameters(float speed) {
        this.speed = speed;
        // Rounded to whole microseconds per millisecond: speed 1.5 gives 1500, and speed 0.0004
        // gives 0.
        this.scaledUsPerMs = Math.round(speed * 1000f);
    }

    /** Microseconds of media played in elapsedMs of wall-clock time at this speed. */
    public long scaleUs(long elapsedMs) {
        return elapsedMs * scaledUsPerMs;
    }
}
