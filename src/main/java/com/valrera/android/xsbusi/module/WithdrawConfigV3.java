package com.valrera.android.xsbusi.module;

/**
 * The withdraw config (dfdr/rewardExplain).
 */
public class WithdrawConfigV3 extends BaseRespBean {
    /**
     * The page config itself is WithdrawConfigBean, kept apart from the envelope.
     */
    public WithdrawConfigBean data;
}
