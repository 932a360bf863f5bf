package com.valrera.android.xsbusi.module;

/**
 * One draw (dfdr/receive/v3).
 */
public class LuckDraw extends BaseRespBean {
    /**
     * Uses the same LuckDrawReward type as the config's rewards list.
     */
    public LuckDrawReward data;
}
