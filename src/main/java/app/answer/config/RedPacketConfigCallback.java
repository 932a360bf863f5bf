package app.answer.config;

import com.valrera.android.xsbusi.module.RedPacketConfigResult;

/**
 * Answered with a red packet offer: code 0 with the config to claim, or -1 with the reason.
 */
public interface RedPacketConfigCallback {
    /**
     * Read the config only when the result's code is 0.
     */
    void onRedPacketConfigGet(RedPacketConfigResult result);
}
