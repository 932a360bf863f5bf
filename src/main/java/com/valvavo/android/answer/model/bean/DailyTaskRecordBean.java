/*
 * A mutable holder. The constructor fills all four fields, and each field has a plain getter and
 * setter with no checks or logic of its own.
 */
package com.valvavo.android.answer.model.bean;

/**
 * The daily task state of one day (recordTime): the two reward states and the day's answer count.
 */
public class DailyTaskRecordBean {
    /**
     * Held as text rather than a timestamp; its format is whatever the code that builds the record
     * writes.
     */
    private String recordTime;
    private int reweard100State;
    private int reweard200State;
    private int todayAnswerNum;

    /**
     * Arguments follow field order, and the three ints can be swapped without a compile error.
     */
    public DailyTaskRecordBean(String recordTime, int reweard100State, int reweard200State, int todayAnswerNum) {
        this.recordTime = recordTime;
        this.reweard100State = reweard100State;
        this.reweard200State = reweard200State;
        this.todayAnswerNum = todayAnswerNum;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public int getReweard100State() {
        return reweard100State;
    }

    public void setReweard100State(int reweard100State) {
        this.reweard100State = reweard100State;
    }

    public int getReweard200State() {
        return reweard200State;
    }

    public void setReweard200State(int reweard200State) {
        this.reweard200State = reweard200State;
    }

    public int getTodayAnswerNum() {
        return todayAnswerNum;
    }

    /**
     * Stores the count as given; no range is checked.
     */
    public void setTodayAnswerNum(int todayAnswerNum) {
        this.todayAnswerNum = todayAnswerNum;
    }
}
