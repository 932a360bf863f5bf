package com.valrera.android.xsbusi.module;

/**
 * A withdrawal's reply: the balance after it.
 */
public class WithdrawBeanV3 extends BaseRespBean {
    public Data data;

    public static class Data {
        /**
         * The balance is text as the server sent it, not a number.
         */
        public String balance;
    }
}
