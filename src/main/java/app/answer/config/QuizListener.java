/*
 * Callbacks for updates to a loaded question, score, answer, option list and record; each argument
 * may be null.
 */
package app.answer.config;

import androidx.annotation.Nullable;

public interface QuizListener {
    void onQuestionLoaded(@Nullable QuestionResult question);

    void onScoreChanged(@Nullable ScoreResult scoreResult);

    void onAnswerChanged(@Nullable AnswerResult answerResult);

    void onOptionsUpdated(@Nullable OptionList options);

    void onRecordChanged(@Nullable RecordResult recordResult);
}
