/*
 * Turns the outcome of the source-1004 reward video started by
 * RedPacketManager2.requestAdRedPacket into one RedPacketConfigResult for the caller. When
 * playback starts, onAdPlay posts the reward request, and RedPacketChaiCallback stores the answer
 * in result. onAdOver reads that answer when the video ends, so the request has to answer before
 * then to count. The cooldown, error and end callbacks each first clear the manager's
 * claiming-from-ad flag, which blocks a second ad claim while this one runs.
 */
package app.answer.config;

import android.text.TextUtils;

import com.valrera.android.sdk.utils.UnityNative;
import com.valrera.android.xsbusi.module.RedPacketConfigResult;
import com.valrera.android.xsbusi.module.RedPacketGetResult;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;

import java.util.HashMap;

public class RedPacketAdCallback implements AdManager.AdListener
{
    public final RedPacketManager2 manager;
    public final int gateNumber;
    public final RedPacketConfigCallback callback;
    /**
     * Written only through setResult; null at onAdOver means no answer arrived in time.
     */
    private RedPacketGetResult result;

    public RedPacketAdCallback(final RedPacketManager2 manager, final int gateNumber, final RedPacketConfigCallback callback) {
        this.manager = manager;
        this.gateNumber = gateNumber;
        this.callback = callback;
    }

    public static RedPacketGetResult setResult(final RedPacketAdCallback adCallback, final RedPacketGetResult result) {
        adCallback.result = result;
        return result;
    }

    public static RedPacketGetResult getResult(final RedPacketAdCallback adCallback) {
        return adCallback.result;
    }

    @Override
    public void onAdCD() {
        RedPacketManager2.setClaimingFromAdStatic(this.manager, false);
        this.callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "", this.gateNumber, null));
    }

    @Override
    public void onAdError() {
        RedPacketManager2.setClaimingFromAdStatic(this.manager, false);
        this.callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "视频播放失败，请稍后重试", this.gateNumber, null));
    }

    @Override
    public void onAdOver() {
        RedPacketManager2.setClaimingFromAdStatic(this.manager, false);
        // A missing answer becomes code -2 with a network-failure message, so it is reported like
        // a failed request.
        if (this.result == null) {
            this.result = new RedPacketGetResult();
            this.result.code = "-2";
            this.result.msg = "领取红包失败，请检查您的网络链接";
        }
        if (!"0".equals(this.result.code)) {
            this.callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, this.result.msg, this.gateNumber, null));
        }
        else if (this.result.data == null || TextUtils.isEmpty(this.result.data.amount) || TextUtils.isEmpty(this.result.data.balance)) {
            UnityNative.OnEvent("REDPACKET_SERVER_ERROR_1004");
            this.callback.onRedPacketConfigGet(new RedPacketConfigResult(-1, "领取红包失败，请检查您的网络链接", this.gateNumber, null));
        }
        else {
            // The reward is already paid at this point. Storing the config lets a later
            // claimRewardCore on its configId succeed with this value at once, without a second
            // request.
            ServiceLocator.get(BalanceProvider.class).updateBalance(1004, this.result.data.amount, this.result.data.balance);
            final RedPacketRewardConfig config = new RedPacketRewardConfig();
            final float amount = AmountParser.parseAmount(this.result.data.amount);
            config.source = 1004;
            config.value = amount;
            config.type = 2;
            config.huanChongStatus = this.result.data.huanChongStatus;
            RedPacketManager2.getPendingRewards(this.manager).put(config.configId, config);
            this.callback.onRedPacketConfigGet(new RedPacketConfigResult(0, "", this.gateNumber, config));
        }
    }

    @Override
    public void onAdPlay() {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("redpackIndex", this.gateNumber);
        params.put("rewardType", 1);
        // rewardType 1 matches the value doReward sends for a watched video, and redpackIndex
        // carries gateNumber.
        this.manager.post("dfdr/redpack/chai/reward", params, new RedPacketChaiCallback(this));
    }
}
