package app.answer.config;

import android.widget.Toast;

import com.valrera.android.sdk.utils.SafeToast;

/**
 * The tip shown before a boosted red packet video: how many more levels lead to the next reward
 * stage.
 */
public final class RewardTipToast {
    private RewardTipToast() {
    }

    public static void show(int levels) {
        // Shown long. levels is inserted as given, so zero or a negative number prints unchanged.
        SafeToast.show(AppContext.context, "再闯" + levels + "关，红包奖励更丰厚", Toast.LENGTH_LONG);
    }
}
