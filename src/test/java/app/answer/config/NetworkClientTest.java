/*
 * Runs NetworkClient requests against the local backend rule and checks several things. These are
 * which server path each client path reaches, which paths are answered locally or not at all, and
 * how a refused connection surfaces. It also checks the bodies built for withdrawal, user lookup
 * and signing. Each call reports through a Reply, whose latch lets the test thread wait for the
 * callback.
 */
package app.answer.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.BackendServer;
import standin.GameBackend;

@RunWith(RobolectricTestRunner.class)
public class NetworkClientTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Expects one callback per request: either outcome counts down the single latch, and await
     * fails the test if none arrives within five seconds.
     */
    static class Reply implements NetworkClient.Callback {
        final CountDownLatch done = new CountDownLatch(1);
        volatile String json;
        volatile boolean error;

        @Override
        public void onRequestOk(String json) {
            this.json = json;
            done.countDown();
        }

        @Override
        public void onRequestError() {
            error = true;
            done.countDown();
        }

        Reply await() throws InterruptedException {
            assertTrue(done.await(5, TimeUnit.SECONDS));
            return this;
        }
    }

    @Test
    public void requestServerPostsToThePathsHostAndHandsOnTheReply() throws Exception {
        Reply report = new Reply();
        NetworkClient.requestServer("dfdr/gate/reportV3", "{\"gateNumber\":3}", report);
        float amount = Float.parseFloat(new JSONObject(report.await().json).getJSONObject("data").getString("amount"));
        // The report reply's amount only has to fall between 6 and 8 inclusive; no exact value is
        // fixed.
        assertTrue(amount >= 6 && amount <= 8);
        assertEquals(3, backend.server.received("/biz/report").get(0).json().get("gateNumber").getAsInt());

        Reply gateway = new Reply();
        NetworkClient.requestServer("dfdr/gate/num/v1", "{\"gateNumber\":4}", gateway);
        assertEquals("0", new JSONObject(gateway.await().json).getString("code"));
        // The gateway path is forwarded to the server with an /xs/ prefix.
        assertEquals(1, backend.server.received("/xs/dfdr/gate/num/v1").size());
    }

    @Test
    public void localAndSkippedPathsSendNothing() throws Exception {
        Reply conf = new Reply();
        NetworkClient.requestServer("check/conf", "", conf);
        // These two paths are answered with no request sent; the zero-request check at the end
        // covers them too, because it counts every request in this test.
        assertEquals(40, new JSONObject(conf.await().json).getInt("fullInterval"));
        Reply faq = new Reply();
        NetworkClient.requestServer("dfdr/kfConfig/v2", "", faq);
        assertEquals(4, new JSONObject(faq.await().json).getJSONArray("data").length());

        Reply skipped = new Reply();
        NetworkClient.requestServer(ApiConstants.AD_PAY_V3_PATH, "{}", skipped);
        NetworkClient.requestServer(ApiConstants.GATE_NUM_V4_PATH, "{}", skipped);
        // Neither skipped path calls back, so the latch is still closed after 300 ms.
        assertFalse(skipped.done.await(300, TimeUnit.MILLISECONDS));
        assertEquals(0, backend.server.receivedCount());
    }

    @Test
    public void aRefusedConnectionReachesOnRequestError() throws Exception {
        // With connections refused, the failure has to reach onRequestError rather than leave the
        // latch open.
        backend.refuse();
        Reply reply = new Reply();
        NetworkClient.requestServer("dfdr/gate/reward", "{}", reply);
        assertTrue(reply.await().error);
    }

    @Test
    public void withdrawSendsTheBodyTheCodeBuilds() throws Exception {
        AnswerConfig.setWxOpenId("o-withdraw");
        BalanceStore balance = new BalanceStore();
        // The stored balance, not the request body, supplies the amount of 2.50 sent below.
        balance.updateBalance("2.50");
        ServiceLocator.register(BalanceProvider.class, balance);
        backend.server.game.setBalance("2.50");

        Reply reply = new Reply();
        NetworkClient.requestServer("withdraw", "{\"n\":1}", reply);
        // The reply balance of 2.20 is 2.50 minus the 0.30 recorded in the encrypted report.
        assertEquals("2.20", new JSONObject(reply.await().json).getJSONObject("data").getString("balance"));
        JsonObject body = backend.server.received("/biz/withdraw").get(0).json();
        assertEquals("o-withdraw", body.get("openid").getAsString());
        assertEquals("2.50", body.get("amount").getAsString());
        assertEquals("com.hnzy.feichang", body.get("pkg").getAsString());
        // The caller's own field n is dropped, because the body is built from stored values.
        assertFalse(body.has("n"));
        // The report field is encrypted; GameBackend.decryptReport turns it back into JSON so its
        // action and money can be checked.
        JsonObject report = GameBackend.decryptReport(body.get("withdraw_report").getAsString());
        assertEquals("take_money", report.get("action").getAsString());
        assertEquals("0.30", report.getAsJsonObject("extendParam").get("money").getAsString());
    }

    @Test
    public void postRequestFetchesTheWeChatUserWithTheStoredTokenAndOpenId() throws Exception {
        Reply login = new Reply();
        NetworkClient.requestServer("login/Wxlogin", "{\"code\":\"wx-code\"}", login);
        JSONObject signIn = new JSONObject(login.await().json).getJSONObject("data");
        // The token and openid from the login reply are stored here so that postRequest can read
        // them.
        AnswerConfig.setWxLoginTokenId(signIn.getString("access_token"));
        AnswerConfig.setWxOpenId(signIn.getString("openid"));

        Reply user = new Reply();
        NetworkClient.postRequest("sns/userinfo", "", user);
        assertEquals(signIn.getString("openid"), new JSONObject(user.await().json).getString("openid"));
        BackendServer.Request request = backend.server.received("/sns/userinfo").get(0);
        // The stored access token is sent as a query parameter.
        assertEquals(signIn.getString("access_token"), request.query.get("access_token"));
    }

    @Test
    public void buildSignatureSignsTheBodyWithSortedKeys() throws Exception {
        // Sorting the keys puts a before b, each followed by its value, then timestamp and 9,
        // giving a1b2timestamp9 as the digested string; %032x pads the hex to 32 digits.
        byte[] md5 = MessageDigest.getInstance("MD5").digest("a1b2timestamp9".getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), NetworkClient.buildSignature("{\"b\":2,\"a\":1}", 9));
        // Text that is not JSON gets a fixed signature instead of a digest.
        assertEquals("wszbd", NetworkClient.buildSignature("not json", 9));
    }
}
