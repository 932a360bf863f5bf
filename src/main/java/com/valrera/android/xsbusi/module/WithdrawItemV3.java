package com.valrera.android.xsbusi.module;

/**
 * A withdrawal on offer: balance is its amount in yuan; type 1 items may be taken residue more
 * times.
 */
public class WithdrawItemV3 {
    public int id;
    public String balance;
    public String info;
    public float redBeans;
    public int type;
    /**
     * residue 0 on a type 1 item means no more withdrawals of it are left.
     */
    public int residue;
    public int total;
    public int daysUp;
    public String tipBar1;
    public int totalDdays;
    public int totalLevel;
    public int daysLogin;
}
