package com.valrera.android.xsbusi.module;

import java.util.List;

/**
 * A page of withdraw records (withdraw/list), newest first.
 */
public class WithdrawRecordList extends BaseRespBean {
    /**
     * The list itself is the data field, not wrapped in an object.
     */
    public List<WithdrawRecord> data;
}
