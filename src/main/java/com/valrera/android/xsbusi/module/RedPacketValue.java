package com.valrera.android.xsbusi.module;

/**
 * The amount the server drew for a red packet (dfdr/gate/reportV3, dfdr/redpack/task/show).
 */
public class RedPacketValue extends BaseRespBean {
    public Data data;

    /**
     * The same shape answers both endpoints. amount stays text as sent.
     */
    public static class Data {
        public String amount;
        public int antiTag;
        public int videoMultipleTag;
        public int nextLevelTitleCount;
        public int level;
        public boolean huanChongStatus;
    }
}
