package app.answer.config;

/**
 * Which tracking service a post belongs to.
 */
public enum TrackingMode {
    /**
     * This is the only mode, so every post goes to the tracking service.
     */
    Tracking
}
