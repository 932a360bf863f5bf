/*
 * A mutable holder of eight fields, each with a plain getter and setter. The constructor shown
 * takes every field, so each one is given a value when the record is created.
 */
package com.valvavo.android.answer.model.bean;

/**
 * One lucky-draw result, keyed by the time it was drawn.
 */
public class LuckDrawRecordBean {
    /**
     * Kept as a long, so records can be ordered by numeric comparison.
     */
    private long recordTime;
    private int recordType;
    /**
     * rewardId, rewardInfo, rewardType, rewardValue and rewardExpire mirror LuckDrawReward's
     * rewardId, info, rewardType, rewardValue and rewardExpire, so a record can be filled from a
     * prize field by field.
     */
    private int rewardId;
    private String rewardInfo;
    private int rewardType;
    private String rewardValue;
    /**
     * Only the int rewardExpire is kept; LuckDrawReward's expireTimeStamp has no field here.
     */
    private int rewardExpire;
    /**
     * Has no counterpart in LuckDrawReward; its value comes from whoever builds the record.
     */
    private int rewardPos;

    /**
     * Five ints lie among the eight arguments, so swapping two of them compiles without notice.
     */
    public LuckDrawRecordBean(long recordTime, int recordType, int rewardId, String rewardInfo, int rewardType, String rewardValue, int rewardExpire, int rewardPos) {
        this.recordTime = recordTime;
        this.recordType = recordType;
        this.rewardId = rewardId;
        this.rewardInfo = rewardInfo;
        this.rewardType = rewardType;
        this.rewardValue = rewardValue;
        this.rewardExpire = rewardExpire;
        this.rewardPos = rewardPos;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public int getRewardId() {
        return rewardId;
    }

    public void setRewardId(int rewardId) {
        this.rewardId = rewardId;
    }

    public String getRewardInfo() {
        return rewardInfo;
    }

    public void setRewardInfo(String rewardInfo) {
        this.rewardInfo = rewardInfo;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public String getRewardValue() {
        return rewardValue;
    }

    public void setRewardValue(String rewardValue) {
        this.rewardValue = rewardValue;
    }

    public int getRewardExpire() {
        return rewardExpire;
    }

    public void setRewardExpire(int rewardExpire) {
        this.rewardExpire = rewardExpire;
    }

    public int getRewardPos() {
        return rewardPos;
    }

    public void setRewardPos(int rewardPos) {
        this.rewardPos = rewardPos;
    }
}
