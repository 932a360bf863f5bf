package com.valrera.android.xsbusi.module;

/**
 * A red task as the server sends it: answer answerTarget questions (answerNum done) before etime
 * to withdraw amount.
 */
public class RedTaskConfig {
    public String taskId;
    /**
     * LocalRedTask keeps taskNum as id and taskId as sid.
     */
    public int taskNum;
    public int taskStatus;
    public int answerTarget;
    public int answerNum;
    public String amount;
    public long etime;
}
