package com.valrera.android.xsbusi.module;

/**
 * The income forecast (dfdr/dtIncomeforecast): what is still to earn from gateNumber on.
 */
public class AnswerReward40Result extends BaseRespBean {
    /**
     * Stays null unless the reply carries data.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public int gateNumber;
        /**
         * Kept as text, exactly as sent.
         */
        public String amount;
    }
}
