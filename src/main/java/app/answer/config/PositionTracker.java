package app.answer.config;

/** Tracks a media position in microseconds at the current playback parameters. */
public interface PositionTracker {
    /** Sets the parameters and returns the ones now in use. */
    PlaybackParameters setPlaybackParameters(PlaybackParameters playbackParameters);

    /**
     * May differ from the last parameters passed to setPlaybackParameters.
     */
    PlaybackParameters getPlaybackParameters();

    long getPositionUs();
}
