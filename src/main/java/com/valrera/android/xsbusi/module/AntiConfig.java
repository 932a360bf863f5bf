/*
 * The antiConfig block inside RedPacketConfigV2.Data, filled from the reply.
 */
package com.valrera.android.xsbusi.module;

public class AntiConfig {
    public int dailyCount;
    public float antiReward;
    public int doubleValue;
}
