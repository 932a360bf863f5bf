package app.answer.config;

/** Holds the seek target a {@link StreamExtractor} sets when read returns RESULT_SEEK. */
public final class PositionHolder {
    /**
     * Only meaningful after a read that returned RESULT_SEEK.
     */
    public long position;
}
