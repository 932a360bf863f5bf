package app.answer.config;

/**
 * Passed to QuizListener.onOptionsUpdated.
 */
public class OptionList {
}
