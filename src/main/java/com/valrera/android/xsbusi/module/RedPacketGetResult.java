package com.valrera.android.xsbusi.module;

/**
 * A paid red packet: the amount paid and the balance after it, and a red task the server handed
 * out with it, if any.
 */
public class RedPacketGetResult extends BaseRespBean {
    public Data data;

    public static class Data {
        public String amount;
        public String balance;
        public boolean huanChongStatus;
        /**
         * Null when no red task came with the packet. amount and balance stay text.
         */
        public RedTaskConfig rewardTaskVO;
    }
}
