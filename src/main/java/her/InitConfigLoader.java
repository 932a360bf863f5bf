/*
 * Exposes a remotely loaded InitConfig as typed switches and numbers, each getter falling back to
 * a fixed default while config is null. loadConfig drives loading: callers register a callback,
 * the inherited load runs, and onReset or onConfigFailed answers that callback once. The pending
 * flag ties these together: it starts true, is cleared only by onReset, and decides whether
 * loadConfig answers at once or loads again. Several switches are gated by others: the RT pop
 * flags by isRtOpen, channel and market checks by isBusicAllowed.
 */
package her;

import android.text.TextUtils;

import com.valrera.android.sdk.utils.ChannelTools;
import com.valrera.android.sdk.utils.UnityNative;
import com.valrera.android.sdk.utils.UtilsHelper;
import com.valrera.android.xsbusi.module.InitConfig;

import app.answer.config.AbTestConfig;
import app.answer.config.AdConfig;
import app.answer.config.AdSwitchConfig;
import app.answer.config.AppContext;
import app.answer.config.ConfigLoader;
import app.answer.config.ServiceLocator;
import app.answer.config.SwitchConfig;

public class InitConfigLoader extends ConfigLoader<InitConfig> implements SwitchConfig, AdConfig, AdSwitchConfig {

    /**
     * Answered with the loaded switches, or null when the load failed.
     */
    public interface InitConfigCallback {
        void onInitConfigResult(InitConfig config);
    }

    public static final int MODE_NONE = 0;

    public static final int MODE_PRIMARY = 1;

    public static final int MODE_SECONDARY = 2;

    private InitConfigCallback callback;

    /**
     * Stays true until a successful load reaches onReset; a failure leaves it true, so the next
     * loadConfig call triggers another load.
     */
    private boolean pending = true;

    @Override
    public String getConfigPath() {
        return "check/conf";
    }

    public int getLogonLimit(){
        return (config == null) ? 0 : config.logonLimit;
    }

    /**
     * The channel test is a substring match on the configured string, so channel "abc" counts as
     * listed when channles is "xabcx,other".
     */
    public boolean isChannelEnabled() {
        if (config != null && !TextUtils.isEmpty(config.channles)) {
            return isBusicAllowed() && config.channles.contains(ChannelTools.getChannel());
        }
        return false;
    }

    public int getDeepHours() {
        // Mode "2" defers to getDeepCpmHour and mode "3" to getDeepArpuHour; any other mode uses
        // deepHours, where 0 is read as 24.
        String mode = ServiceLocator.get(AbTestConfig.class).getMode();
        if(mode.equals("2")){
            return getDeepCpmHour();
        }else if(mode.equals("3")){
            return getDeepArpuHour();
        }else if(config != null){
            return config.deepHours == 0 ? 24 : config.deepHours;
        }
        return 24;
    }

    public int getDeepArpuHour() {
        // A zero deepARPUHour is treated as unset and replaced by 24, the same as a missing
        // config.
        return config == null ? 24 : config.deepARPUHour == 0 ? 24 : config.deepARPUHour;
    }

    public int getInsertionCode() {
        return config == null ? 0 : config.insertionCode;
    }

    public boolean isOptimizePop() {
        return config == null ? false : config.optimizePop;
    }

    public int getRewardTip() {
        return config == null ? 0 : config.rewardTip;
    }

    public boolean isMultipleRewardEnabled() {
        return config == null ? false : config.bonusOpen;
    }

    public boolean isDayOnly() {

        return config == null ? false : config.dayOnly;
    }

    public int getFullInterval() {
        return config == null ? 40 : config.fullInterval;
    }

    public boolean isRtldPopEnabled() {
        // Each RT pop flag counts only while isRtOpen holds, so config.RTLDPop alone is not
        // enough.
        return config == null ? false : isRtOpen() ? config.RTLDPop : false;
    }

    public boolean isAvgCpm() {

        return config == null ? false : config.avgCpm;
    }

    public boolean isRtdtPopEnabled() {
        return config == null ? false : isRtOpen() ? config.RTDTPop : false;
    }

    public boolean isRtclPopEnabled() {
        return config == null ? false : isRtOpen() ? config.RTCLPop : false;
    }


    public boolean isFloatOpen() {
        return config == null ? true : config.floatOpen;
    }

    public boolean isInsertion() {
        return config == null ? false : config.isInsertion;
    }

    public boolean isRtOpen() {
        if(config == null){
            return false;
        }
        // Both the remote RTOpen switch and an AB mode equal to MODE_SECONDARY (2) are required;
        // modes 0 and 1 keep RT closed.
        if(config.RTOpen && UnityNative.getABMode() == MODE_SECONDARY){
            return true;
        }
        return false;
    }

    public boolean isDrawInsertion() {
        return config == null ? false : config.isDrawInsertion;
    }

    public boolean isWithdrawalPrice() {
        return config == null ? false : config.isWithdrawalPrice;
    }

    // busic holds "channel-versionCode" pairs; a pair matching the current channel and version disallows
    public boolean isBusicAllowed() {
        if (config != null && !TextUtils.isEmpty(config.busic)) {
            try{
                // Example: busic "abc-105,xyz-7", channel "abcMarket", version code 105 gives the
                // pairs ["abc","105"] and ["xyz","7"]; the first matches, so the result is false.
                // Pairs without exactly one dash are skipped.
                String[] pairs = config.busic.split(",");
                for (String pair : pairs) {
                    String[] channelAndVersion = pair.split("-");
                    if (channelAndVersion != null && channelAndVersion.length == 2 && ChannelTools.getChannel().contains(channelAndVersion[0]) && String.valueOf(UtilsHelper.getVersionCode(AppContext.context)).equals(channelAndVersion[1])) {
                        return false;
                    }
                }
            }catch (Exception e){
                // Any exception while parsing or reading channel and version falls back to
                // allowing.
                return true;
            }
        }
        return true;
    }

    public boolean isAnswerInsertion() {
        return config == null ? false : config.isAnswerInsertion;
    }

    public boolean isTaskInsertion() {
        return config == null ? false : config.isTaskInsertion;
    }

    public int getMarketCity(){
        return config == null ? 1 : config.marketcity;
    }

    public boolean isBiddingOpen() {
        return config == null ? true : config.biddingOpen;
    }

    public boolean isBuffer() {
        return config == null ? false : config.isBuffer;
    }

    public boolean isOptimizeLuckyDraw() {
        return config == null ? false : config.optimizeLuckyDraw;
    }

    public boolean isDesensitization(){
        return config == null ? false : config.desensitization;
    }

    public boolean isGdtPopEnabled(){
        return config == null ? false : config.GDTPOP;
    }
    public String getInsertionConfig() {
        return config == null || config.insertionConfig == null ? "" : config.insertionConfig;
    }
    public boolean isTabInsertion() {
        return config == null ? false : config.isTabInsertion;
    }

    public int getInterInterval() {
        return config == null ? 0 : config.interInterval;
    }

    @Override
    public boolean isEnabled() {
        // Reports the pending flag, not a config value, so this is true until the first successful
        // load.
        return this.pending;
    }

    public int getAdInterval() {

        return config == null ? 0 : config.adInterval;
    }

    public boolean isBannerOpen() {

        return config == null ? true : config.bannerOpen;
    }

    public boolean isQtsOpen() {

        return config == null ? false : config.qtsOpen;
    }

    public boolean isDTInterval() {

        return config == null ? false : config.dTInterval;
    }

    public int getWithdrawMode() {

        return config == null ? 0 : config.withdrawMode;
    }

    public boolean isAnonymous() {

        return config == null ? false : config.anonn;
    }

    public int getDeepCpmHour() {
        // A zero deepCPMHour is treated as unset and replaced by 1.
        return config == null ? 1 : config.deepCPMHour == 0 ? 1 : config.deepCPMHour;
    }

    public int getFakeFullInterval() {
        return config == null ? 15 : config.fakeFullInterval;
    }

    /**
     * Once a successful load has cleared pending, the cached config is returned at once. Otherwise
     * only the latest callback is kept, and it is answered by onReset or onConfigFailed.
     */
    public void loadConfig(InitConfigCallback callback) {
        // Once pending is false, the callback runs synchronously with the cached config and no new
        // load starts.
        if (!pending) {
            callback.onInitConfigResult(config);
        } else {
            // A second call before the load finishes replaces the earlier callback, which is then
            // never answered.
            this.callback = callback;
            load();
        }
    }

    public boolean isMarketAllowed() {
        // Only channels containing "MARKET" go through the busic check; every other channel is
        // allowed.
        return ChannelTools.getChannel().contains("MARKET") ? isBusicAllowed() : true;
    }

    @Override
    public void onReset() {
        super.onReset();
        // Pending is cleared only after the superclass call, and the callback then receives config
        // as it stands at that point.
        this.pending = false;
        if (callback != null) {
            callback.onInitConfigResult(config);
            // Clearing the callback makes each registration answered at most once.
            callback = null;
        }
    }

    @Override
    public void onConfigFailed() {
        super.onConfigFailed();
        // The callback gets null while pending stays true, so a later loadConfig call retries
        // instead of reusing a result.
        if (callback != null) {
            callback.onInitConfigResult(null);
            callback = null;
        }
    }
}
