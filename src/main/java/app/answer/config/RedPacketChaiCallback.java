/*
 * Receives the answer to the reward request posted in RedPacketAdCallback.onAdPlay and stores it
 * as that callback's result, which onAdOver reads when the video ends. A server failure keeps the
 * server's code and message, and an HTTP error becomes code "-1" with a network message, so
 * onAdOver reports both as failures.
 */
package app.answer.config;

import com.valrera.android.xsbusi.module.RedPacketGetResult;

public class RedPacketChaiCallback implements ConfigLoader.ConfigCallback<RedPacketGetResult>
{
    public final RedPacketAdCallback adCallback;

    public RedPacketChaiCallback(final RedPacketAdCallback adCallback) {
        this.adCallback = adCallback;
    }

    @Override
    public void onFail(final String path, final String code, final String msg) {
        // setResult runs first so that the getResult calls below write into the fresh object.
        RedPacketAdCallback.setResult(this.adCallback, new RedPacketGetResult());
        RedPacketAdCallback.getResult(this.adCallback).code = code;
        RedPacketAdCallback.getResult(this.adCallback).msg = msg;
    }

    @Override
    public void onSuccess(final String path, final RedPacketGetResult response, final String msg) {
        RedPacketAdCallback.setResult(this.adCallback, response);
    }

    @Override
    public void onHttpError(final String path, final int code, final String msg) {
        RedPacketAdCallback.setResult(this.adCallback, new RedPacketGetResult());
        RedPacketAdCallback.getResult(this.adCallback).code = "-1";
        RedPacketAdCallback.getResult(this.adCallback).msg = "领取红包失败，请检查您的网络链接";
    }
}
