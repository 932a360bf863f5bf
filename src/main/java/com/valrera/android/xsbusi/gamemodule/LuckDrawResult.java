package com.valrera.android.xsbusi.gamemodule;

import com.valrera.android.xsbusi.module.LocalRedTask;

/**
 * A draw's outcome: code 0 with the prize, or -1 with msg. A ready red task comes instead of a
 * prize in redTask.
 */
public class LuckDrawResult {
    public int code;
    public String msg;
    public int rewardId;
    public int rewardType;
    public String rewardValue;
    public LocalRedTask redTask;

    /**
     * rewardType, rewardValue and redTask start unset (0, null); only the fields given here are
     * filled.
     */
    public LuckDrawResult(int code, String msg, int rewardId) {
        this.code = code;
        this.msg = msg;
        this.rewardId = rewardId;
    }
}
