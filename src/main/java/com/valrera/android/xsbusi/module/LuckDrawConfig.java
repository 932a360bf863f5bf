/*
 * A reply whose data pairs the list of possible prizes with the RewardLuckDrawCfg rules.
 */
package com.valrera.android.xsbusi.module;

import java.util.List;

/**
 * The lucky-draw config (dtbsf/configs/v2).
 */
public class LuckDrawConfig extends BaseRespBean {
    public Data data;

    public static class Data {
        public List<LuckDrawReward> rewards;
        public RewardLuckDrawCfg rewardLuckDrawCfg;
    }
}
