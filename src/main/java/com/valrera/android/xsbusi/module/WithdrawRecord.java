/*
 * One withdrawal in the WithdrawRecordList reply, as the server reports it.
 */
package com.valrera.android.xsbusi.module;

public class WithdrawRecord {
    public int id;
    public String amount;
    public int status;
    public long time;
}
