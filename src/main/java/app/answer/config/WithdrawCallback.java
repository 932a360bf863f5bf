/*
 * Receives the result of a withdrawal request.
 */
package app.answer.config;

import com.valrera.android.xsbusi.gamemodule.WithdrawResult;

public interface WithdrawCallback {
    void onWithdrawResult(WithdrawResult result);
}
