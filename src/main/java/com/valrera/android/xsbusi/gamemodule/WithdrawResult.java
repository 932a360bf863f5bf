package com.valrera.android.xsbusi.gamemodule;

/**
 * A withdrawal's outcome: code 0 done, else why not in msg; refresh asks for the config to be
 * loaded again before the result is shown.
 */
public class WithdrawResult {
    public int code;
    public String msg;
    /**
     * When false, the config already shown is kept as it is.
     */
    public boolean refresh;

    public WithdrawResult(int code, String msg, boolean refresh) {
        this.code = code;
        this.msg = msg;
        this.refresh = refresh;
    }
}
