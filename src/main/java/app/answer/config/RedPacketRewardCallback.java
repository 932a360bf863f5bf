package app.answer.config;

import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;

/**
 * Answered with the outcome of a red packet claim.
 */
public interface RedPacketRewardCallback {
    /**
     * Receives the claim's outcome, whether it succeeded or failed.
     */
    void onRedPacketReward(RedPacketRewardResult result);
}
