package app.answer.config;

/**
 * Passed to QuizListener.
 */
public class ScoreResult {
}
