package app.answer.config;

import com.valrera.android.xsbusi.module.AnswerReward40Result;

/**
 * Answered with the income forecast, or null when it could not be had.
 */
public interface IncomeForecastCallback {
    /**
     * Implementations must handle a null result as well as a forecast.
     */
    void onResult(AnswerReward40Result result);
}
