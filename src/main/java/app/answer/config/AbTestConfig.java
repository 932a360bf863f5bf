package app.answer.config;

import android.content.Context;

import com.valrera.android.sdk.utils.UnityNative;

/**
 * The A/B test state kept on the device: the group (the game side's A/B mode) and the progress it
 * is judged by.
 */
public class AbTestConfig {
    /**
     * The first four keys hold the figures updateEcpmAverage and updateEcpmTotal write;
     * KEY_ECPM_COUNT is one key shared by both groups.
     */
    private static final String KEY_AD_MEET = "ab_ad_meet";
    private static final String KEY_GATE_NUMBER = "ab_gate_number";
    private static final String KEY_ECPM_COUNT = "ab_ecpm_count";
    private static final String KEY_ECPM_AVERAGE = "ab_ecpm_average";
    private static final String KEY_ECPM_TOTAL = "ab_ecpm_total";

    /**
     * The group as text: "2" goes by CPM, "3" by ARPU.
     */
    public String getMode() {
        // The group comes from the game side on every call; nothing here caches it.
        return String.valueOf(UnityNative.getABMode());
    }

    public void setAdMeet(int level) {
        LocalStore.putInt(KEY_AD_MEET, level);
    }

    public void setGateNumber(int gate) {
        LocalStore.putInt(KEY_GATE_NUMBER, gate);
    }

    /**
     * The average eCPM over the count of priced ads seen so far, which the CPM group is judged by.
     */
    public void updateEcpmAverage(int count, float average) {
        // The count is shared with updateEcpmTotal, so the count kept is whichever of the two
        // methods wrote last.
        LocalStore.putInt(KEY_ECPM_COUNT, count);
        LocalStore.putFloat(KEY_ECPM_AVERAGE, average);
    }

    /**
     * The eCPM summed over the count of priced ads seen so far, which the ARPU group is judged by.
     */
    public void updateEcpmTotal(int count, float total) {
        LocalStore.putInt(KEY_ECPM_COUNT, count);
        LocalStore.putFloat(KEY_ECPM_TOTAL, total);
    }

    /**
     * The group of the A/B test kept on the device under key (e.g. SP_PRICE_ABTEST, the price
     * test's group).
     */
    public static int getAbTestValue(Context context, String key, int defValue) {
        // The context is not used; the value comes from LocalStore, with defValue for a key never
        // stored.
        return LocalStore.getInt(key, defValue);
    }
}
