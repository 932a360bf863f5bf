package app.answer.config;

/**
 * Whether the user is held for cheating: the blacklist mark kept on the device (AnswerConfig).
 */
public class AntiCheatChecker {
    public boolean isCheatDetected() {
        // Reads the mark stored on the device on every call.
        return AnswerConfig.getLocalIsBlacklist();
    }
}
