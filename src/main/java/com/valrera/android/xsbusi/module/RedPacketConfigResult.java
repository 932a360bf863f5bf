package com.valrera.android.xsbusi.module;

/**
 * A red packet offer: code 0 with its config, or -1 with msg and no config.
 */
public class RedPacketConfigResult {
    public int code;
    public String msg;
    public int index;
    public RedPacketRewardConfig config;

    /**
     * On -1, config is null, so check code before reading config.
     */
    public RedPacketConfigResult(int code, String msg, int index, RedPacketRewardConfig config) {
        this.code = code;
        this.msg = msg;
        this.index = index;
        this.config = config;
    }
}
