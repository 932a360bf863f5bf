package app.answer.config;

/**
 * What HomeKeyReceiver is built with; the receiver keeps none and reports through HomeKeyHandler.
 */
public interface HomeKeyCallback {
}
