/*
 * Part of the backend stand-in (see BackendServer): the paths of the game's backend, WeChat and the
 * tracking and event-log hosts, as NetworkClient, ApiClient and AdVideoHelper reach them, and the
 * state their replies are computed from: the user's balance, the amounts drawn and not yet paid,
 * the red tasks handed out, the withdraw records, the WeChat sign-ins and the events received.
 * Red packet amounts are drawn from the tiers of the red packet config it sends.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class GameBackend {
    /** The key the app encrypts its withdraw report with (NetworkClient). */
    private static final String REPORT_KEY = "ENCRYPTION_KEY_PLACEHOLDER";
    private static final long MINUTE_MS = 60 * 1000L;
    private static final Gson GSON = new Gson();

    /** Gate red packet tiers: gates from, to (-1 open), amount min, max. */
    private static final float[][] TIERS = {
            {1, 1, 18, 18}, {2, 5, 6, 8}, {6, 10, 5, 7}, {11, 15, 2, 5}, {16, 20, 1, 3}, {21, 30, 1, 2},
            {31, 40, 0.8f, 1.5f}, {41, 50, 0.6f, 1.5f}, {51, 90, 0.5f, 1}, {91, 105, 0.3f, 1},
            {106, 140, 0.3f, 0.5f}, {141, -1, 0.1f, 0.3f}};
    private static final float[] CHAI = {0.3f, 0.5f};
    private static final float[] ACHIEVE = {0.6f, 1, 0.3f, 0.5f, 0.5f, 0.5f, 1, 0.5f, 0.5f, 5, 1, 0.6f, 0.6f, 0.6f,
            0.6f, 1.2f, 0.6f, 0.6f, 0.6f, 5, 1.2f, 0.6f, 0.6f, 0.6f, 0.6f, 0.6f, 5, 5, 5, 5};
    /** Lucky-draw prizes: id, info, type (1 cash, 2 withdrawal), value; cash prizes are drawn. */
    private static final Object[][] PRIZES = {
            {1, "提现额度", 2, "1"}, {2, "现金红包", 1, "0"}, {3, "提现额度", 2, "0.3"}, {4, "提现额度", 2, "0"},
            {5, "提现额度", 2, "0"}, {6, "提现额度", 2, "50"}, {7, "现金红包", 1, "0"}, {8, "提现额度", 2, "400"}};
    /** The prizes the draws give, in turn. */
    private static final int[] DRAWN_PRIZES = {0, 1, 2, 6};
    /** Withdrawals on offer: id, amount, type, total, gates needed; type 1 may be taken total times. */
    private static final Object[][] WITHDRAWALS = {
            {1, "0.3", 1, 1, 0}, {2, "300", 2, -1, 30}, {3, "500", 2, -1, 31}, {4, "1000", 2, -1, 32}, {5, "2000", 2, -1, 35}};

    private final Random random = new Random();
    private BigDecimal balance = BigDecimal.ZERO;
    private final Map<Integer, BigDecimal> gateAmounts = new HashMap<>();
    private final Map<Integer, BigDecimal> taskAmounts = new HashMap<>();
    private final Map<String, JsonObject> redTasks = new HashMap<>();
    /** The user's red task in hand, null when none. */
    private JsonObject redTask;
    private final List<JsonObject> records = new ArrayList<>();
    private final Map<String, String> wxTokens = new HashMap<>();
    private int gateReports;
    private int lastGate;
    private int eventsReported;
    private int eventsTracked;

    void register(BackendServer server) {
        server.on("/biz/config", r -> ok(redPacketConfig()))
                .on("/biz/report", this::gateReport)
                .on("/biz/reward", this::gateReward)
                .on("/biz/RewardChai", r -> ok(pay(draw(CHAI[0], CHAI[1]))))
                .on("/biz/taskShow", this::taskShow)
                .on("/biz/taskReward", this::taskReward)
                .on("/xs/dfdr/startRewardRedPackTask", this::startTask)
                .on("/xs/dfdr/dtIncomeforecast", this::incomeForecast)
                .on("/xs/dfdr/gate/num/v1", this::gateNumber)
                .on("/biz/configChou", r -> ok(luckDrawConfig()))
                .on("/biz/chou", this::luckDraw)
                .on("/biz/rewardExplain", r -> ok(withdrawConfig()))
                .on("/xs/dfdr/rewardExplain/v1", r -> ok(withdrawConfig()))
                .on("/biz/withdraw", this::withdraw)
                .on("/xs/withdraw/list", this::withdrawList)
                .on("/login/Wxlogin", this::wxLogin)
                .on("/sns/userinfo", this::wxUserInfo)
                .on("/loginv2/Registerv3", r -> ok(obj("userId", userId(r), "registerTime", System.currentTimeMillis())))
                .on("/acs/app/feichang/register", this::acsRegister)
                .on("/report/event", this::reportEvent)
                .on("/login/confv2", r -> ok(obj("channel", text(r, "channel"), "wxLogin", true)))
                .on("/receive/batch", this::receiveBatch)
                .on("/event/log", this::reportEvent);
    }

    public synchronized String getBalance() {
        return money(balance);
    }

    public synchronized void setBalance(String yuan) {
        balance = new BigDecimal(yuan);
    }

    /**
     * Adds a withdraw record with the given status, as the payment side would have moved it.
     */
    public synchronized void addRecord(String amount, int status) {
        records.add(0, obj("id", records.size() + 1, "amount", amount, "status", status, "time", System.currentTimeMillis()));
    }

    /**
     * The withdraw report NetworkClient encrypts (Encryptor): Base64 of the IV and the
     * AES-128/CBC cipher text under the key's SHA-256.
     */
    public static JsonObject decryptReport(String report) throws GeneralSecurityException {
        byte[] sealed = Base64.getDecoder().decode(report);
        byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(REPORT_KEY.getBytes(StandardCharsets.UTF_8)), 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(sealed, 0, 16));
        String text = new String(cipher.doFinal(sealed, 16, sealed.length - 16), StandardCharsets.UTF_8);
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private synchronized String gateReport(BackendServer.Request r) {
        int gate = number(r, "gateNumber");
        gateReports++;
        BigDecimal amount = drawForGate(gate);
        gateAmounts.put(gate, amount);
        return ok(obj("amount", money(amount), "antiTag", gateReports > 150 ? 1 : 0, "videoMultipleTag", gate % 5 == 0 ? 1 : 0,
                "nextLevelTitleCount", 10 - gate % 10, "level", gate / 10, "huanChongStatus", false));
    }

    /**
     * Pays the gate's drawn amount, three times it after a watched video (rewardType 1), with the
     * user's red task: the one in hand while it has not expired (a started one counts the gate
     * as answered, and is done, status 2, at its target), else a new one every tenth gate.
     */
    private synchronized String gateReward(BackendServer.Request r) {
        int gate = number(r, "gateNumber");
        BigDecimal amount = gateAmounts.remove(gate);
        if (amount == null) {
            amount = drawForGate(gate);
        }
        if (number(r, "rewardType") == 1) {
            amount = amount.multiply(BigDecimal.valueOf(3));
        }
        JsonObject paid = pay(amount);
        if (redTask != null && redTask.get("etime").getAsLong() <= System.currentTimeMillis()) {
            redTask = null;
        }
        if (redTask != null && redTask.get("taskStatus").getAsInt() == 1) {
            int answered = redTask.get("answerNum").getAsInt() + 1;
            redTask.addProperty("answerNum", answered);
            if (answered >= redTask.get("answerTarget").getAsInt()) {
                redTask.addProperty("taskStatus", 2);
            }
        } else if (redTask == null && gate % 10 == 0) {
            redTask = newRedTask();
        }
        paid.add("rewardTaskVO", redTask);
        return ok(paid);
    }

    private synchronized String taskShow(BackendServer.Request r) {
        int taskId = number(r, "taskId");
        BigDecimal amount = BigDecimal.valueOf(ACHIEVE[Math.floorMod(taskId, ACHIEVE.length)]).setScale(2, RoundingMode.HALF_UP);
        taskAmounts.put(taskId, amount);
        return ok(obj("amount", money(amount), "huanChongStatus", false));
    }

    private synchronized String taskReward(BackendServer.Request r) {
        BigDecimal amount = taskAmounts.remove(number(r, "taskId"));
        return amount == null ? error("-1", "红包已领取") : ok(pay(amount));
    }

    private JsonObject newRedTask() {
        int taskNum = redTasks.size() + 1;
        JsonObject task = obj("taskId", "T" + taskNum, "taskNum", taskNum, "taskStatus", 0, "answerTarget", 10, "answerNum", 0,
                "amount", money(draw(0.3f, 1f)), "etime", System.currentTimeMillis() + 24 * 60 * MINUTE_MS);
        redTasks.put("T" + taskNum, task);
        return task;
    }

    private synchronized String startTask(BackendServer.Request r) {
        JsonObject task = redTasks.get(text(r, "taskId"));
        if (task == null) {
            return error("-1", "任务不存在");
        }
        task.addProperty("taskStatus", 1);
        task.addProperty("etime", System.currentTimeMillis() + 30 * MINUTE_MS);
        return ok(task);
    }

    /**
     * What the gates after gateNumber up to 40 pay at most.
     */
    private String incomeForecast(BackendServer.Request r) {
        int gate = number(r, "gateNumber");
        BigDecimal sum = BigDecimal.ZERO;
        for (int g = gate + 1; g <= 40; g++) {
            sum = sum.add(BigDecimal.valueOf(tier(g)[3]));
        }
        return ok(obj("gateNumber", gate, "amount", money(sum)));
    }

    private synchronized String gateNumber(BackendServer.Request r) {
        lastGate = number(r, "gateNumber");
        return ok(obj("gateNumber", lastGate));
    }

    /**
     * The n-th draw (rewardCount) gives the prizes in DRAWN_PRIZES' turn. A cash prize is drawn
     * and credited at once; a withdrawal prize keeps its value.
     */
    private synchronized String luckDraw(BackendServer.Request r) {
        Object[] prize = PRIZES[DRAWN_PRIZES[Math.floorMod(number(r, "rewardCount") - 1, DRAWN_PRIZES.length)]];
        String value = (String) prize[3];
        if ((int) prize[2] == 1) {
            BigDecimal cash = draw(0.1f, 0.5f);
            balance = balance.add(cash);
            value = money(cash);
        }
        return ok(obj("rewardId", prize[0], "info", prize[1], "rewardType", prize[2], "rewardValue", value,
                "balance", money(balance), "rewardExpire", 600, "rewardCount", number(r, "rewardCount")));
    }

    /**
     * The new-user withdrawal (type 1) is left residue times as it has not been taken.
     */
    private synchronized JsonObject withdrawConfig() {
        JsonArray items = new JsonArray();
        for (Object[] w : WITHDRAWALS) {
            int total = (int) w[3];
            int residue = -1;
            if ((int) w[2] == 1) {
                residue = total;
                for (JsonObject record : records) {
                    if (amountOf(record).compareTo(new BigDecimal((String) w[1])) == 0) {
                        residue = Math.max(0, residue - 1);
                    }
                }
            }
            items.add(obj("id", w[0], "balance", w[1], "info", "余额满" + w[1] + "元可提现", "redBeans", 0, "type", w[2],
                    "residue", residue, "total", total, "daysUp", 0, "tipBar1", "账户余额满足" + w[1] + "元即可提现",
                    "totalDdays", 0, "totalLevel", w[4], "daysLogin", 0));
        }
        return obj("level", lastGate / 10, "tipBarList", new String[]{"单笔提现金额最低0.3元", "提现申请通常1～3个工作日审核到账"},
                "withdrawConfigs", items, "balance", money(balance), "nextLevelTitleCount", 10 - lastGate % 10, "titleCountConfig", "80");
    }

    private static BigDecimal amountOf(JsonObject record) {
        return new BigDecimal(record.get("amount").getAsString());
    }

    /**
     * Takes the amount of the report's take_money event from the balance, for a signed-in user.
     */
    private synchronized String withdraw(BackendServer.Request r) throws GeneralSecurityException {
        if (text(r, "openid").isEmpty()) {
            return error("100008", "请先登录微信");
        }
        JsonObject report = decryptReport(text(r, "withdraw_report"));
        BigDecimal amount = new BigDecimal(report.getAsJsonObject("extendParam").get("money").getAsString());
        if (balance.compareTo(amount) < 0) {
            return error("100025", "余额不足");
        }
        balance = balance.subtract(amount);
        addRecord(money(amount), 0);
        JsonObject reply = envelope("0", "提现申请已提交");
        reply.add("data", obj("balance", money(balance), "amount", money(amount)));
        return reply.toString();
    }

    /**
     * Newest first, 20 at most; a maxId above 0 asks for the records older than that id.
     */
    private synchronized String withdrawList(BackendServer.Request r) {
        int maxId = number(r, "maxId");
        JsonArray page = new JsonArray();
        for (JsonObject record : records) {
            if (page.size() < 20 && (maxId <= 0 || record.get("id").getAsInt() < maxId)) {
                page.add(record);
            }
        }
        return ok(page);
    }

    private synchronized String wxLogin(BackendServer.Request r) {
        String code = text(r, "code");
        if (code.isEmpty()) {
            return error("40029", "invalid code");
        }
        String openId = "o" + Integer.toHexString(code.hashCode());
        String token = UUID.randomUUID().toString();
        wxTokens.put(token, openId);
        return ok(obj("openid", openId, "access_token", token, "refresh_token", UUID.randomUUID().toString(),
                "expires_in", 7200, "unionid", "u" + openId, "scope", "snsapi_userinfo"));
    }

    /**
     * WeChat's own reply shape: the user for a token this server issued to that open id, else an
     * errcode.
     */
    private synchronized String wxUserInfo(BackendServer.Request r) {
        String openId = r.query.getOrDefault("openid", "");
        if (!openId.equals(wxTokens.get(r.query.get("access_token")))) {
            return obj("errcode", 40001, "errmsg", "invalid credential, access_token is invalid or not latest").toString();
        }
        return obj("openid", openId, "nickname", "玩家" + openId.substring(Math.max(0, openId.length() - 4)),
                "sex", 0, "headimgurl", "", "unionid", "u" + openId).toString();
    }

    private String acsRegister(BackendServer.Request r) {
        return ok(obj("userId", userId(r), "secret", Integer.toHexString(r.body.hashCode()), "registerTime", System.currentTimeMillis()));
    }

    private synchronized String reportEvent(BackendServer.Request r) {
        eventsReported++;
        return ok(obj("count", eventsReported));
    }

    /**
     * The tracking service's own reply shape.
     */
    private synchronized String receiveBatch(BackendServer.Request r) {
        JsonElement events = r.json().get("data");
        int count = events != null && events.isJsonArray() ? events.getAsJsonArray().size() : 0;
        eventsTracked += count;
        return obj("status", 0, "received", count, "total", eventsTracked).toString();
    }

    private String userId(BackendServer.Request r) {
        String device = text(r, "phoneId").isEmpty() ? r.body : text(r, "phoneId");
        return "U" + Integer.toHexString(device.hashCode());
    }

    private JsonObject pay(BigDecimal amount) {
        balance = balance.add(amount);
        return obj("amount", money(amount), "balance", money(balance), "huanChongStatus", false);
    }

    private static float[] tier(int gate) {
        for (float[] t : TIERS) {
            if (gate >= t[0] && (t[1] == -1 || gate <= t[1])) {
                return t;
            }
        }
        return TIERS[0];
    }

    private BigDecimal drawForGate(int gate) {
        float[] t = tier(gate);
        return draw(t[2], t[3]);
    }

    private BigDecimal draw(float min, float max) {
        return BigDecimal.valueOf(min + random.nextDouble() * (max - min)).setScale(2, RoundingMode.HALF_UP);
    }

    private static JsonObject redPacketConfig() {
        List<JsonObject> tiers = new ArrayList<>();
        for (float[] t : TIERS) {
            tiers.add(obj("times", new int[]{(int) t[0], (int) t[1]}, "reward", new float[]{t[2], t[3]}));
        }
        return obj("reward1Cfg", tiers,
                "antiConfig", obj("dailyCount", 150, "antiReward", 0.01, "doubleValue", 1),
                "fullvideo", 25, "playTime", 10, "doublevalue", new int[]{3, 3},
                "reward5Cfg", obj("first", 5, "rate", 5, "reward", new int[]{1, 2}, "forceCfgs", new JsonObject[]{
                        obj("times", new int[]{-1, 60}, "rate", new int[]{5, 5}),
                        obj("times", new int[]{61, 160}, "rate", new int[]{4, 5}),
                        obj("times", new int[]{161, -1}, "rate", new int[]{4, 4})}),
                "chaiCfg", obj("reward", CHAI, "cd", 600),
                "dailyTaskReward", new float[]{0.3f, 0.4f}, "achiveTaskReward", ACHIEVE);
    }

    private static JsonObject luckDrawConfig() {
        List<JsonObject> rewards = new ArrayList<>();
        for (Object[] prize : PRIZES) {
            rewards.add(obj("rewardId", prize[0], "info", prize[1], "rewardType", prize[2], "rewardValue", prize[3]));
        }
        return obj("rewards", rewards, "rewardLuckDrawCfg", obj("first", 5, "rate", 20, "ncfg", new JsonObject[]{
                obj("times", new int[]{-1, 5}, "rate", 20), obj("times", new int[]{6, 10}, "rate", 30),
                obj("times", new int[]{11, -1}, "rate", 50)}));
    }

    private static String money(BigDecimal yuan) {
        return yuan.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A parameter from the JSON body, or else the query; "" when absent. */
    private static String text(BackendServer.Request r, String name) {
        JsonElement value = r.json().get(name);
        if (value != null && !value.isJsonNull()) {
            return value.getAsString();
        }
        return r.query.getOrDefault(name, "");
    }

    private static int number(BackendServer.Request r, String name) {
        String value = text(r, name);
        return value.isEmpty() ? 0 : (int) Double.parseDouble(value);
    }

    private static JsonObject envelope(String code, String msg) {
        return obj("code", code, "msg", msg, "timeStamp", System.currentTimeMillis());
    }

    private static String ok(JsonElement data) {
        JsonObject reply = envelope("0", "success");
        reply.add("data", data);
        return reply.toString();
    }

    private static String error(String code, String msg) {
        return envelope(code, msg).toString();
    }

    /** A JSON object of key, value pairs; values go through gson. */
    private static JsonObject obj(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            object.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        }
        return object;
    }
}
