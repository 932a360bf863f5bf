package com.valrera.android.xsbusi.module;

/**
 * A gate red packet tier: gates times[0] to times[1] (-1 leaves a side open) pay from reward[0]
 * to reward[1] yuan.
 */
public class Reward1 {
    /**
     * For example, {5,-1} covers gate 5 and every later gate.
     */
    public int[] times;
    public float[] reward;
}
