package com.valrera.android.xsbusi.gamemodule;

/**
 * A claim's outcome: code 0 paid value (multiple times the offer), below 0 not paid.
 */
public class RedPacketRewardResult {
    public int code;
    public String msg;
    public String configId;
    public int multiple;
    /**
     * For example, an offer of 0.5 claimed with multiple 3 gives value 1.5.
     */
    public float value;

    public RedPacketRewardResult(int code, String msg, String configId, int multiple, float value) {
        this.code = code;
        this.msg = msg;
        this.configId = configId;
        this.multiple = multiple;
        this.value = value;
    }
}
