package app.answer.config;

import androidx.annotation.NonNull;

/**
 * Implementations turn a numeric score into display text and must never return null.
 */
public interface ScoreFormatter {

    /**
     * These constants have no use shown in this interface.
     */
    int ZERO = 0;
    int ONE = 1;
    int TWO = 2;
    /**
     * Formats the given value
     *
     * @param value value to format
     * @return formatted string
     */
    @NonNull
    String format(float value);
}
