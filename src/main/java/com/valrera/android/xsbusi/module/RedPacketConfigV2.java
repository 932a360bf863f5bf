/*
 * A reply whose data gathers the gate tiers (Reward1), AntiConfig, Reward5Cfg, ChaiCfg and the
 * dailyTaskReward and achiveTaskReward arrays. The two other nested classes appear only inside
 * Data.
 */
package com.valrera.android.xsbusi.module;

import java.util.List;

/**
 * The red packet config (base/tv/config/v4).
 */
public class RedPacketConfigV2 extends BaseRespBean {
    public Data data;

    public static class Data {
        public List<Reward1> reward1Cfg;
        public AntiConfig antiConfig;
        public int fullvideo;
        public int playTime;
        public int[] doublevalue;
        public Reward5Cfg reward5Cfg;
        public ChaiCfg chaiCfg;
        public float[] dailyTaskReward;
        public float[] achiveTaskReward;
    }

    public static class Reward5Cfg {
        public int first;
        public int rate;
        public float[] reward;
        /**
         * Each ForceCfg covers its own times range with its own rate cycle.
         */
        public List<ForceCfg> forceCfgs;
    }

    public static class ChaiCfg {
        public float[] reward;
        public int cd;
    }
}
