package app.answer.config;

import android.content.Context;

/**
 * The A/B test groups kept on the device by name (e.g. SP_PRICE_ABTEST, the price test's group).
 */
public final class AbTestConfig2 {
    private AbTestConfig2() {
    }

    public static int getAbTestValue(Context context, String key, int defValue) {
        return LocalStore.getInt(key, defValue);
    }
}
