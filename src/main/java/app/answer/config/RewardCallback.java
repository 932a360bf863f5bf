package app.answer.config;

import com.valrera.android.xsbusi.gamemodule.LuckDrawResult;

/**
 * Answered with a lucky draw's outcome (or the red task that came instead of it).
 */
public interface RewardCallback {
    /**
     * The result may carry a red task instead of a draw outcome.
     */
    void onLuckDrawComplete(LuckDrawResult result);
}
