package com.valrera.android.xsbusi.module;

/**
 * Forced extra rewards for gates times[0] to times[1]: one every rate[i] gates, cycling through
 * rate.
 */
public class ForceCfg {
    public int[] times;
    /**
     * For example, rate {2,3} gives gaps of 2, 3, 2, 3 gates between forced rewards.
     */
    public int[] rate;
}
