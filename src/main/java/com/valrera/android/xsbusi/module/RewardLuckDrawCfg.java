/*
 * Draw rules inside LuckDrawConfig.Data; each NCfg pairs a times array with its rate.
 */
package com.valrera.android.xsbusi.module;

import java.util.List;

public class RewardLuckDrawCfg {
    public int first;
    public int rate;
    public List<NCfg> ncfg;

    public static class NCfg {
        public int[] times;
        public int rate;
    }
}
