package com.valrera.android.xsbusi.module;

/**
 * A lucky-draw prize: rewardType 1 is cash, credited at once (balance is the balance after it);
 * 2 is a withdrawal of rewardValue, kept until expireTimeStamp.
 */
public class LuckDrawReward {
    public int rewardId;
    public String info;
    public int rewardType;
    public String rewardValue;
    public String balance;
    public int rewardExpire;
    /**
     * rewardExpire and expireTimeStamp concern type 2; type 1 is credited at once.
     */
    public long expireTimeStamp;
}
