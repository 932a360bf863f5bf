package com.valrera.android.xsbusi.module;

import java.util.UUID;

/**
 * A red packet offered and not yet claimed; configId, unique to it, is the key it is claimed by.
 */
public class RedPacketRewardConfig {
    /**
     * Set at construction, so each offer gets its own random key even when all other fields match.
     */
    public String configId = UUID.randomUUID().toString();
    public int source;
    public float value;
    public int type;
    public int index;
    public int times;
    public boolean antiMode;
    public boolean hasExtraReward;
    public boolean hasExtraRewardv2;
    public boolean isFullVideo;
    public boolean huanChongStatus;
    public int nextLevelTitleCount;
    public int level;
}
