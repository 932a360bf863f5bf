/*
 * Tracks a playback position in microseconds against a Clock: while started, the position is a
 * stored base plus scaled elapsed clock time, and pause folds the elapsed part back into the base.
 * Speed changes and position sets rebase, so time already elapsed keeps its old scaling.
 */
package app.answer.config;

public final class PlaybackPositionTracker implements PositionTracker {
    private final Clock clock;
    private boolean started;
    /**
     * Clock reading in milliseconds when the current run or the last rebase began; it is only used
     * while started.
     */
    private long startElapsedMs;
    private long positionUs;
    private PlaybackParameters playbackParameters;

    public PlaybackPositionTracker(Clock clock) {
        this.clock = clock;
        this.playbackParameters = PlaybackParameters.DEFAULT;
    }

    @Override
    public PlaybackParameters setPlaybackParameters(PlaybackParameters playbackParameters) {
        if (started) {
            // Rebases first so time already played is counted at the old speed rather than
            // rescaled by the new one.
            setPositionUs(getPositionUs());
        }
        this.playbackParameters = playbackParameters;
        return playbackParameters;
    }

    public void setPositionUs(long positionUs) {
        this.positionUs = positionUs;
        if (started) {
            startElapsedMs = clock.elapsedRealtime();
        }
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    // Base position plus the wall-clock time elapsed since start, adjusted for playback speed
    @Override
    public long getPositionUs() {
        long positionUs = this.positionUs;
        if (started) {
            long elapsedSinceStartMs = clock.elapsedRealtime() - startElapsedMs;
            // Normal speed uses SpeedCurve.scale; any other speed uses the parameters' own
            // scaleUs.
            if (playbackParameters.speed == 1f) {
                positionUs += SpeedCurve.scale(elapsedSinceStartMs);
            } else {
                positionUs += playbackParameters.scaleUs(elapsedSinceStartMs);
            }
        }
        return positionUs;
    }

    public void pause() {
        if (started) {
            setPositionUs(getPositionUs());
            started = false;
        }
    }

    public void start() {
        if (!started) {
            startElapsedMs = clock.elapsedRealtime();
            started = true;
        }
    }
}
