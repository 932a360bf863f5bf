package com.valrera.android.xsbusi.module;

import java.util.List;

/**
 * The withdraw page's config: the withdrawals on offer, the balance and the tips.
 */
public class WithdrawConfigBean {
    public int level;
    public List<String> tipBarList;
    public List<WithdrawItemV3> withdrawConfigs;
    /**
     * Text, like each item's balance, so amounts compare correctly only after parsing.
     */
    public String balance;
    public int nextLevelTitleCount;
    public String titleCountConfig;
    public boolean serverLogin;
}
