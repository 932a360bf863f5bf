package com.valrera.android.xsbusi.module;

/**
 * The red task kept on the device: id and sid are the server's taskNum and taskId.
 */
public class LocalRedTask {
    public int id;
    public String sid;
    public int status;
    public int taskTarget;
    public int taskCount;
    public String amount;
    public long expiredTime;
    /**
     * A new LocalRedTask starts with status 0 and both show flags false.
     */
    public boolean hasTODOShow;
    public boolean hasWithdrawShow;
}
