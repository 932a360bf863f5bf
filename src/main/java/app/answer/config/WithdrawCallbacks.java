/*
 * Callback contracts for the withdraw flow: a listener told to show login and given each withdraw
 * result, and a result callback bound to that listener that also receives withdraw items and
 * lucky-draw rewards.
 */
package app.answer.config;

import com.valrera.android.xsbusi.gamemodule.WithdrawResult;
import com.valrera.android.xsbusi.module.LuckDrawReward;
import com.valrera.android.xsbusi.module.WithdrawItemV3;

public interface WithdrawCallbacks {
    interface LoginListener extends BaseCallbacks.BaseListener {
        void OnShowLogin();

        void OnWithdrawResult(WithdrawResult result, boolean isShowSuccess, String subTitle);
    }

    interface DrawCallback extends BaseCallbacks.ResultCallback<LoginListener> {
        void onWithdrawItem(WithdrawItemV3 item);

        void onLuckDrawReward(LuckDrawReward item);
    }
}
