/*
 * Routes the app's HTTP calls. requestServer maps a logical endpoint name to a backend address,
 * answers two endpoints locally with canned JSON, drops two without any reply, and posts the rest
 * on a new thread. postRequest does the same posting with only one rewrite. For network calls,
 * both report through Callback from the worker thread: onRequestOk with the body on HTTP 200,
 * onRequestError otherwise. The withdraw route replaces the caller's body with one built from
 * stored account data, which carries the encrypted report from buildWithdrawReport and an
 * eight-digit register date from formatDate; the class holds no mutable state.
 */
package app.answer.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hnzy.feichang.R;
import com.jukan.jhadsdk.common.utils.JHLogUtils;
import com.valvavo.android.answer.AppApplication;
import com.valrera.android.sdk.utils.IDT;
import com.valrera.android.sdk.utils.Panda;
import com.valrera.android.sdk.utils.UnityNative;
import com.valrera.android.sdk.utils.UtilsHelper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the class is used without creating an instance.
 */
public class NetworkClient {

    /**
     * Receives the outcome of postRequest or requestServer. Network results arrive on a background
     * thread those methods start, so implementations must move to the main thread before touching
     * views; the canned answers in requestServer arrive on the caller's thread instead.
     */
    public interface Callback{
        /**
         * Gets the raw response body, decoded with the platform default charset; nothing here
         * checks that it is JSON.
         */
        void onRequestOk(String json);

        /**
         * Called on a non-200 status or on any exception during the request, including one thrown
         * by onRequestOk itself.
         */
        void onRequestError();
    }

    /**
     * Turns epoch milliseconds into an eight-character year-month-day string in the device's
     * default time zone. requestServer parses it back with Integer.valueOf, which works because
     * the pattern yields only digits. A fresh formatter per call avoids sharing SimpleDateFormat,
     * which is not thread-safe, across threads.
     */
    public static String formatDate(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(date);
    }

    /**
     * Returns true only when a network is connected and the http.proxyHost system property is
     * non-empty. The port property is read but plays no part in the decision, and any exception
     * yields false.
     */
    public static boolean isProxyEnabled() {
        try {
            // Without a connected network, the proxy properties are not consulted at all.
            if (!isNetworkAvailable()) {
                return false;
            }
            String proxyAddress = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            boolean isProxyEnabled = TextUtils.isEmpty(proxyAddress) == false;
            if (isProxyEnabled) {
                String ip = "proxyAddress=" + proxyAddress + "; proxyPort=" + portStr;
            }
            return isProxyEnabled;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Builds the value requestServer sends under withdraw_report: a commonInfo object of app, user
     * and device fields, an action of take_money, and an extendParam with the same event and a
     * fixed money string. Gson serializes the object in insertion order, and the text is passed to
     * Encryptor.encrypt with a constant key; the returned string is whatever that method yields.
     */
    private static String buildWithdrawReport(){
        JsonObject commonInfo =new JsonObject();
        commonInfo.addProperty("appCode","fangkuaione");
        commonInfo.addProperty("vn",DeviceUtil.getVersionName(AppApplication.getContext()));
        commonInfo.addProperty("userId",AnswerConfig.getAcsRequestAdUserId());
        commonInfo.addProperty("oaid", IDT.getDeviceID(AppApplication.getContext()));
        commonInfo.addProperty("vc",DeviceUtil.getVersionCode());
        commonInfo.addProperty("androidId",DeviceInfo.getAndroidId());
        commonInfo.addProperty("adSdk",1000);
        commonInfo.addProperty("registerTime",AnswerConfig.getAcsAppKeyRegisterTime());
        commonInfo.addProperty("deVersion","Android"+Build.VERSION.RELEASE);
        commonInfo.addProperty("secret",AnswerConfig.getAcsSecret());
        commonInfo.addProperty("brand",Build.BRAND);
        commonInfo.addProperty("lv","V0");
        commonInfo.addProperty("channel",DeviceUtil.getChannelName(AppApplication.getContext()));
        // requestTime is read at build time, so two calls produce different reports even with
        // identical account data.
        commonInfo.addProperty("requestTime",System.currentTimeMillis());
        commonInfo.addProperty("model",Build.MODEL);
        JsonObject extendParam =new JsonObject();
        extendParam.addProperty("event","take_money");
        extendParam.addProperty("money","0.30");
        JsonObject withdrawJsonObject =new JsonObject();
        withdrawJsonObject.add("commonInfo",commonInfo);
        withdrawJsonObject.addProperty("action","take_money");
        withdrawJsonObject.add("extendParam",extendParam);
        return Encryptor.encrypt(withdrawJsonObject.toString(),"ENCRYPTION_KEY_PLACEHOLDER");
    }



    /**
     * Posts postData to a URL derived from endP on a new thread and reports through callback. Only
     * an endP containing sns/userinfo is rewritten: it becomes a fixed user-info host followed by
     * a query of the stored login token id and open id, and the caller's text is discarded. Any
     * other endP is used unchanged as the whole URL, because host stays empty.
     */
    public static void postRequest(final String endP, final String postData, final Callback callback) {
        String host = "";
        String endPoint = endP;
        if (endPoint.contains("sns/userinfo")) {
            endPoint = "access_token=" + AnswerConfig.getWxLoginTokenId() + "&" + "openid=" + AnswerConfig.getWxOpenId();
            host = "https://api.weixin.qq.com/sns/userinfo?";
        }

        // For the userinfo case, token T and open id O give the fixed host followed by
        // access_token=T&openid=O.
        final String url = host + endPoint;

        // Each call starts its own thread; nothing limits how many requests run at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userAgent = "";
                try {
                    userAgent = System.getProperty("http.agent");
                } catch (Exception e) {

                }

                try {
                    if (TextUtils.isEmpty(userAgent) == false) {
                    }

                    // The assembled URL goes through BackendHost.resolve before opening, so the
                    // address contacted is that method's result rather than url itself.
                    URL url2 = new URL(BackendHost.resolve(url));
                    HttpURLConnection httpConnection = (HttpURLConnection) url2.openConnection();
                    httpConnection.setRequestMethod("POST");
                    // Both timeouts are 45 000 ms, so an unresponsive host can hold this thread
                    // about 45 s to connect and up to another 45 s per stalled read.
                    httpConnection.setReadTimeout(45 * 1000);
                    httpConnection.setConnectTimeout(45 * 1000);
                    httpConnection.setRequestProperty("Connection", "keep-alive");
                    httpConnection.setRequestProperty("X-Online-Host", url2.getHost());
                    httpConnection.setRequestProperty("x-ct-ETag", "answerv3");
                    // The timestamp header carries the send time as decimal epoch milliseconds.
                    httpConnection.setRequestProperty("timestamp", System.currentTimeMillis() + "");

                    httpConnection.setDoOutput(true);
                    httpConnection.setDoInput(true);
                    DataOutputStream output = new DataOutputStream(
                            httpConnection.getOutputStream());
                    // The body is encoded with the platform default charset, and closing the
                    // stream completes the upload before the status is read.
                    output.write(postData.getBytes());
                    output.close();

                    int responseCode = httpConnection.getResponseCode();
                    // Only status 200 counts as success; any other code, other 2xx codes included,
                    // falls through to onRequestError.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        InputStream is = httpConnection.getInputStream();

                        ByteArrayOutputStream responseOut = new ByteArrayOutputStream();
                        // The body is copied in 1024-byte chunks until read returns -1, so the
                        // whole response sits in memory before decoding.
                        byte[] bytes = new byte[1024];
                        int nRead = -1;
                        while ((nRead = is.read(bytes)) != -1) {
                            responseOut.write(bytes, 0, nRead);
                        }

                        is.close();
                        responseOut.close();
                        String json = new String(responseOut.toByteArray());


                        if (callback != null) {
                            // The log runs after the callback and is skipped if onRequestOk
                            // throws. That exception is caught below, and onRequestError then runs
                            // as well.
                            callback.onRequestOk(json);
                            JHLogUtils.e("sns/userinfo=="+json);
                        }
                        // Returning here keeps a successful call from also reaching the error
                        // callback below.
                        return;
                    }
                } catch (Exception ex) {
                }

                // Reached on a non-200 status or on any exception above. An exception thrown by
                // onRequestError itself is swallowed, so the thread ends quietly.
                try {
                    if (callback != null) {
                        callback.onRequestError();
                    }

                } catch (Exception e) {

                }
            }
        }).start();
    }

    /**
     * Returns true only when the application context yields a ConnectivityManager whose active
     * network reports connected; a missing service or no active network gives false.
     */
    private static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) AppApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else {
            NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
            return netWorkInfo == null ? false : netWorkInfo.isConnected();
        }
    }

    /**
     * Maps a logical endpoint name to a backend address and posts postData there as JSON on a new
     * thread. Branches are tried in order and the first suffix or substring match wins, so a route
     * added above an existing one can capture its endpoints. Some endpoints never reach the
     * network: two are dropped without any callback, and two are answered at once on the caller's
     * thread.
     */
    public static void requestServer(final String endP, String postData, final Callback callback) {
        String endPoint = endP;

        // Every endpoint is logged before routing, including those dropped or answered locally.
        LogUtils.log(" -------> " + endPoint);

        // These two suffixes return without calling callback, so a caller waiting for either
        // onRequestOk or onRequestError never hears back.
        if (endPoint.endsWith("dfdrAd/tkio/pay/v3") || endPoint.endsWith("gate/num/v4")) {
            return;
        }

        // Some endpoints are answered locally with canned JSON
        if (endPoint.endsWith("check/conf")) {
            // Answered synchronously with a fixed config string. callback is dereferenced without
            // a null check, so it must be non-null for this endpoint.
            String configJson ="{\"biddingOpen\":true,\"beforead\":100,\"afterad\":100,\"rewardpage\":100,\"adInterval\":0,\"interInterval\":10,\"floatOpen\":true,\"bannerOpen\":true,\"fullInterval\":40,\"splashOpen\":true,\"bonusOpen\":true,\"fakeFullInterval\":15,\"deepHours\":24,\"deepCPMHour\":24,\"busic\":\"HUAWEIN-182313,OPPON-182109,MIN-182313,VIVON-182313,YYB-182107\",\"withdrawMode\":0,\"dayOnly\":false,\"logonLimit\":0,\"abMode\":2,\"dTInterval\":false,\"RTOpen\":false,\"RTDTPop\":false,\"RTLDPop\":false,\"RTCLPop\":false,\"anonn\":true,\"rewardTip\":8,\"GDTPOP\":true,\"isBuffer\":true,\"isInsertion\":true,\"insertionConfig\":\"60_30,160_20,1000000_10\",\"isTabInsertion\":false,\"isDrawInsertion\":true,\"isTaskInsertion\":true,\"isAnswerInsertion\":true,\"channles\":\"MARKET-OPPO-01,MARKET-VIVO-01,MARKET-HUAWEI-01,MARKET-MI-01\",\"marketcity\":1,\"rnChannels\":\"OPPON-182117\",\"realName\":2,\"realCity\":1,\"OPPOTrack\":false,\"OPPORandom\":100,\"OPPOKeyEvent\":false,\"OPPOLtv\":0,\"OPPOCpm\":0,\"OPPOArpu\":0,\"OPPODayOnly\":false,\"OPPODeepHour\":0,\"avgCpm\":true,\"optimizePop\":true,\"optimizeLuckyDraw\":false,\"isWithdrawalPrice\":false,\"mediation\":0}";
            callback.onRequestOk(configJson);
            return;
        }

        // Every branch that goes on to the network assigns host, the final else included, so the
        // thread below always gets a non-null host.
        String host = null;
        // Most endpoints are posted to the mapped address alone; only some append a path
        String path = "";

        // For these mapped routes path stays empty, so the request goes to the mapped address
        // exactly. For example, any endpoint ending in dfdr/gate/reward is posted to the reward
        // address, whatever prefix it had.
        if (endPoint.endsWith("dfdr/gate/reportV3")) {
            host = "https://app-backend.example/biz/report";
        } else if (endPoint.endsWith("dfdr/gate/reward")) {
            host = "https://app-backend.example/biz/reward";
        } else if (endPoint.endsWith("dfdr/logon/user")) {
            host = "https://app-backend.example/loginv2/Registerv3";
        } else if (endPoint.endsWith("base/tv/config/v4")) {
            host = "https://app-backend.example/biz/config";
        } else if (endPoint.endsWith("dfdr/rewardExplain/v2")) {
            host = "https://app-backend.example/biz/rewardExplain";
        } else if (endPoint.endsWith("dtbsf/configs/v2")) {
            host = "https://app-backend.example/biz/configChou";
        } else if (endPoint.endsWith("dfdr/redpack/chai/reward")) {
            host = "https://app-backend.example/biz/RewardChai";
        } else if (endPoint.endsWith("dfdr/redpack/task/show")) {
            host = "https://app-backend.example/biz/taskShow";
        } else if (endPoint.endsWith("dfdr/redpack/task/reward")) {
            host = "https://app-backend.example/biz/taskReward";
        } else if (endPoint.endsWith("dfdr/receive/v3")) {
            host = "https://app-backend.example/biz/chou";
        } else if (endPoint.contains("login/Wxlogin")) {
            host = "https://app-backend.example/login/Wxlogin";
        }else if (endPoint.endsWith("withdraw")){
            host = "https://app-backend.example/biz/withdraw";
            JSONObject request = new JSONObject();
            try {
                request.put("mch_appid", "WECHAT_APP_ID_PLACEHOLDER");
                request.put("openid", AnswerConfig.getWxOpenId());
                // amount is whatever getBalance returns, put into the JSON without any conversion
                // here.
                request.put("amount", ServiceLocator.get(BalanceProvider.class).getBalance());
                request.put("desc","提现");
                request.put("app_name", AppApplication.getContext().getString(R.string.app_name_release));
                request.put("user_name", UnityNative.getUserWxName());
                // The register time in milliseconds becomes an eight-digit year-month-day integer
                // through formatDate.
                request.put("register_date", Integer.valueOf(formatDate(AnswerConfig.getAcsAppKeyRegisterTime())));
                request.put("mobile_brand", Build.BRAND);
                // Appending an empty string turns a null IMEI into the text null, so the key is
                // always present.
                request.put("imei", UtilsHelper.getImei(AppApplication.getContext())+"");
                request.put("withdraw_report",buildWithdrawReport());
                request.put("phoneId", UnityNative.getPhoneID());
                // userId is filled from the phone id, the same value as phoneId.
                request.put("userId",UnityNative.getPhoneID());
                request.put("pkg",AppApplication.getContext().getPackageName());
                request.put("vn",DeviceUtil.getVersionName(AppApplication.getContext()));
                request.put("channel",DeviceUtil.getChannelName(AppApplication.getContext()));
                postData =request.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if (endPoint.endsWith("dfdr/kfConfig/v2")) {
            // Answered locally with a fixed FAQ whose timeStamp is the current epoch milliseconds,
            // so replies differ only in that field. Like check/conf, it runs on the caller's
            // thread and needs a non-null callback.
            String faq ="{\"code\":\"0\",\"msg\":\"success\",\"data\":[{\"dfdrKfConfigChildResList\":[{\"content\":\"答：目前仅支持微信提现\",\"question\":\"问：提现方式\"},{\"content\":\"答：如果您抽取到了抽奖机会，在时间限制内，余额满足的情况下，即可进行提现，如系统判定您账号暂时为异常账号时，则需要您满足30级才可提现\",\"question\":\"问：抽奖提现说明\"},{\"content\":\"答：一般您提交申请后，会进入后台审核，如判定您不存在任何异常行为，则会进行活动奖励发放，请您耐心等候相关结果，根据不同的行为，到账时间也各不一致。\",\"question\":\"问：提现到账时间\"}],\"questionItem\":\"提现问题\"},{\"dfdrKfConfigChildResList\":[{\"content\":\"答：您需要每天登录答题，达到才对题目数量要求，天数会自动累计，如未到达或期间中断，天数会清零。\",\"question\":\"问：如何连续登录?\"},{\"content\":\"答：TAbbar 我的->设置->退出登录\",\"question\":\"问：如何退出当前账号?\"},{\"content\":\"答：请核实您在当天/前一天是否答对了指定题目数（如：80题）\",\"question\":\"问：连续登录天数异常。\"}],\"questionItem\":\"登录问题\"},{\"dfdrKfConfigChildResList\":[{\"content\":\"答：异常情况包括但不限于使用多个设备登录同一账号，由此到账账号无法正常使用时，您需自行承担后果，巅峰答人有权保留最终解释权\",\"question\":\"问：账号异常\"},{\"content\":\"答：TAbbar 我的->右上角(设置)->ID\",\"question\":\"问：如何查看自己ID?\"},{\"content\":\"答：目前暂时不支持解绑功能，同一个微信只能在一个设备上进行登录\",\"question\":\"问：微信绑定账号问题\"}],\"questionItem\":\"账号问题\"},{\"dfdrKfConfigChildResList\":[{\"content\":\"答：在TAbbar 首页 答题页面上方可以看到 答题数 (及) 答对数\",\"question\":\"问：如何查看答题进度?\"},{\"content\":\"答：详情请参考用户协议9.3条款，提现需满足协议中的目标。\",\"question\":\"问：游戏规则是什么？\"},{\"content\":\"答：根据不同等级所需要答对的题目数也不一致。\",\"question\":\"问：答多少题可以升级？\"},{\"content\":\"答：我们已收到您的意见与反馈，我们会酌情进行调整，感谢您的参与\",\"question\":\"问：答题条件太苛刻，能否调整?\"},{\"content\":\"答：只有您在达成当天答对80题后，当天天数才会累计增加，我们已收到反馈，我们会对此进行样式调整。\",\"question\":\"问：累计登录天数有误？\"},{\"content\":\"答：我们考虑到通关率等因素，所以将题目设置难度和重复度设置的较高，后续我们会根据不同的玩家群体展示不同的题目类型及难度\",\"question\":\"问：后面存在重复题目较多？\"}],\"questionItem\":\"游戏问题\"}],\"timeStamp\":"+System.currentTimeMillis()+"}";
            callback.onRequestOk(faq);
            return;
        }
        else if (endPoint.contains("acs/login")){
            // Only this route and the default one append a path. Here it is the fixed register
            // path, so the URL is the register service base plus that path, whatever the
            // endpoint's prefix.
            path ="acs/app/feichang/register";
            host = "https://register-service.example/";
        }else if (endPoint.contains("report/event")){
            host ="https://app-backend.example/report/event";
        }else if (endPoint.contains("/login/conf")){
            host = "https://app-backend.example/login/confv2";
        } else {
            // Any unmatched endpoint is appended as-is to the gateway base, which ends in a slash.
            // For example, a/b/c is posted to the base followed by a/b/c, while an endpoint
            // starting with a slash yields a doubled slash.
            path = endPoint;
            host = "https://data-gateway.example/xs/";
        }

        // Final copies are needed because the anonymous Runnable can only capture effectively
        // final locals. postData may have been reassigned in the withdraw branch, so query carries
        // its last value.
        final String fHost = host;
        final String url = fHost + path;
        final String query = postData;

        new Thread(new Runnable() {
            @Override
            public void run() {
                String userAgent = "";
                try {
                    userAgent = System.getProperty("http.agent");
                } catch (Exception e) {

                }

                try {
                    if (TextUtils.isEmpty(userAgent) == false) {
                    }

                    // As in postRequest, the address contacted is what BackendHost.resolve returns
                    // for url.
                    URL url2 = new URL(BackendHost.resolve(url));
                    HttpURLConnection httpConnection = (HttpURLConnection) url2.openConnection();
                    httpConnection.setRequestMethod("POST");
                    httpConnection.setReadTimeout(45 * 1000);
                    httpConnection.setConnectTimeout(45 * 1000);
                    httpConnection.setRequestProperty("Connection", "keep-alive");
                    httpConnection.setRequestProperty("X-Online-Host", url2.getHost());
                    httpConnection.setRequestProperty("x-ct-ETag", "answerv3");
                    httpConnection.setRequestProperty("timestamp", System.currentTimeMillis() + "");
                    // Unlike postRequest, this path labels the body as JSON.
                    httpConnection.setRequestProperty("Content-Type", "application/json");

                    httpConnection.setDoOutput(true);
                    httpConnection.setDoInput(true);
                    DataOutputStream output = new DataOutputStream(
                            httpConnection.getOutputStream());
                    output.write(query.getBytes());
                    output.close();

                    int responseCode = httpConnection.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        InputStream is = httpConnection.getInputStream();

                        ByteArrayOutputStream responseOut = new ByteArrayOutputStream();
                        byte[] bytes = new byte[1024];
                        int nRead = -1;
                        while ((nRead = is.read(bytes)) != -1) {
                            responseOut.write(bytes, 0, nRead);
                        }

                        is.close();
                        responseOut.close();
                        String json = new String(responseOut.toByteArray());


                        if (callback != null) {
                            // The success log names the logical endpoint and the mapped host, not
                            // the resolved URL.
                            LogUtils.log("action = " + endP + " --> url= " + fHost + ",==" + json);
                            callback.onRequestOk(json);
                        }
                        return;
                    }
                } catch (Exception ex) {
                    // Exceptions are printed before falling through to onRequestError; a non-200
                    // status prints nothing.
                    ex.printStackTrace();
                }

                try {
                    if (callback != null) {
                        callback.onRequestError();
                    }

                } catch (Exception e) {


                }

            }
        }).start();
    }

    /**
     * Signs a JSON body by sorting its top-level keys together with a timestamp entry, joining
     * each key directly to its value, and passing that string to Panda.panda2. TreeMap orders keys
     * by natural String order, so the body's key order does not matter. For example, body
     * {"b":2,"a":1} with timestamp 5 gives a1b2timestamp5 before panda2.
     */
    public static String buildSignature(String body, long timestamp) {
        try {
            JSONObject json = new JSONObject(body);
            Map<String, Object> sortedMap = new TreeMap<>();
            // timestamp is inserted first, so a timestamp key in the body overwrites it and the
            // argument is then ignored.
            sortedMap.put("timestamp", timestamp);

            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Values are used as org.json returns them: nested objects and arrays are appended
                // through their toString, and JSON null as the text null.
                Object value = json.get(key);
                sortedMap.put(key, value);
            }

            StringBuilder stringBuilder = new StringBuilder();
            for (Map.Entry<String, Object> entry : sortedMap.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                stringBuilder.append(key + value);
            }

            return Panda.panda2(stringBuilder.toString());
        } catch (Exception ex) {
            return "wszbd";
        }
    }

    /**
     * Complete JSON with the same configuration shape that requestServer returns for check/conf.
     */
    private static final String appConfigJson ="{\"biddingOpen\":true,\"beforead\":100,\"afterad\":100,\"rewardpage\":100,\"adInterval\":0,\"interInterval\":10,\"floatOpen\":true,\"bannerOpen\":true,\"fullInterval\":40,\"splashOpen\":true,\"bonusOpen\":true,\"fakeFullInterval\":15,\"deepHours\":24,\"deepCPMHour\":24,\"busic\":\"HUAWEIN-182313,OPPON-182109,MIN-182313,VIVON-182313,YYB-182107\",\"withdrawMode\":0,\"dayOnly\":false,\"logonLimit\":0,\"abMode\":2,\"dTInterval\":false,\"RTOpen\":false,\"RTDTPop\":false,\"RTLDPop\":false,\"RTCLPop\":false,\"anonn\":true,\"rewardTip\":8,\"GDTPOP\":true,\"isBuffer\":true,\"isInsertion\":true,\"insertionConfig\":\"60_30,160_20,1000000_10\",\"isTabInsertion\":false,\"isDrawInsertion\":true,\"isTaskInsertion\":true,\"isAnswerInsertion\":true,\"channles\":\"MARKET-OPPO-01,MARKET-VIVO-01,MARKET-HUAWEI-01,MARKET-MI-01\",\"marketcity\":1,\"rnChannels\":\"OPPON-182117\",\"realName\":2,\"realCity\":1,\"OPPOTrack\":false,\"OPPORandom\":100,\"OPPOKeyEvent\":false,\"OPPOLtv\":0,\"OPPOCpm\":0,\"OPPOArpu\":0,\"OPPODayOnly\":false,\"OPPODeepHour\":0,\"avgCpm\":true,\"optimizePop\":true,\"optimizeLuckyDraw\":false,\"isWithdrawalPrice\":false,\"mediation\":0}";

    /**
     * Ends right after the timeStamp key, so a value and a closing brace must be appended before
     * it parses. reward1Cfg lists contiguous times ranges, each paired with a two-number reward.
     */
    private static final String rewardConfigJson ="{\"code\":\"0\",\"msg\":\"success\",\"data\":{\"reward1Cfg\":[{\"times\":[1,1],\"reward\":[18,18]},{\"times\":[2,5],\"reward\":[6,8]},{\"times\":[6,10],\"reward\":[5,7]},{\"times\":[11,15],\"reward\":[2,5]},{\"times\":[16,20],\"reward\":[1,3]},{\"times\":[21,30],\"reward\":[1,2]},{\"times\":[31,40],\"reward\":[0.8,1.5]},{\"times\":[41,50],\"reward\":[0.6,1.5]},{\"times\":[51,90],\"reward\":[0.5,1]},{\"times\":[91,105],\"reward\":[0.3,1]},{\"times\":[106,140],\"reward\":[0.3,0.5]},{\"times\":[141,-1],\"reward\":[0.1,0.3]}],\"antiConfig\":{\"dailyCount\":150,\"antiReward\":0.01,\"doubleValue\":1},\"fullvideo\":25,\"playTime\":10,\"doublevalue\":[3,3],\"reward5Cfg\":{\"first\":5,\"rate\":5,\"reward\":[1,2],\"forceCfgs\":[{\"times\":[-1,60],\"rate\":[5,5]},{\"times\":[61,160],\"rate\":[4,5]},{\"times\":[161,-1],\"rate\":[4,4]}]},\"chaiCfg\":{\"reward\":[0.3,0.5],\"cd\":600},\"dailyTaskReward\":[0.3,0.4],\"achiveTaskReward\":[0.6,1.0,0.3,0.5,0.5,0.5,1.0,0.5,0.5,5.0,1.0,0.6,0.6,0.6,0.6,1.2,0.6,0.6,0.6,5.0,1.2,0.6,0.6,0.6,0.6,0.6,5.0,5.0,5.0,5.0]},\"timeStamp\":";

    /**
     * Also ends at timeStamp and needs a value and a closing brace appended; rewards holds eight
     * entries with ids 1 to 8.
     */
    private static final String rewardListJson ="{\"code\":\"0\",\"msg\":\"success\",\"data\":{\"rewards\":[{\"rewardId\":1,\"info\":\"提现额度\",\"rewardType\":2,\"rewardValue\":1},{\"rewardId\":2,\"info\":\"现金红包\",\"rewardType\":1,\"rewardValue\":0},{\"rewardId\":3,\"info\":\"提现额度\",\"rewardType\":2,\"rewardValue\":0.3},{\"rewardId\":4,\"info\":\"提现额度\",\"rewardType\":2,\"rewardValue\":0},{\"rewardId\":5,\"info\":\"提现额度\",\"rewardType\":2,\"rewardValue\":0},{\"rewardId\":6,\"info\":\"提现额度\",\"rewardType\":2,\"rewardValue\":50},{\"rewardId\":7,\"info\":\"现金红包\",\"rewardType\":1,\"rewardValue\":0},{\"rewardId\":8,\"info\":\"提现额度\",\"rewardType\":2,\"rewardValue\":400}],\"rewardLuckDrawCfg\":{\"first\":5,\"rate\":20,\"ncfg\":[{\"times\":[-1,5],\"rate\":20},{\"times\":[6,10],\"rate\":30},{\"times\":[11,-1],\"rate\":50}]}},\"timeStamp\":";

    /**
     * Same FAQ structure as the kfConfig reply built inline in requestServer, cut at timeStamp so
     * that the time and the closing brace are supplied afterwards.
     */
    private static final String faqConfigJson ="{\"code\":\"0\",\"msg\":\"success\",\"data\":[{\"dfdrKfConfigChildResList\":[{\"content\":\"答：目前仅支持微信提现\",\"question\":\"问：提现方式\"},{\"content\":\"答：如果您抽取到了抽奖机会，在时间限制内，余额满足的情况下，即可进行提现，如系统判定您账号暂时为异常账号时，则需要您满足30级才可提现\",\"question\":\"问：抽奖提现说明\"},{\"content\":\"答：一般您提交申请后，会进入后台审核，如判定您不存在任何异常行为，则会进行活动奖励发放，请您耐心等候相关结果，根据不同的行为，到账时间也各不一致。\",\"question\":\"问：提现到账时间\"}],\"questionItem\":\"提现问题\"},{\"dfdrKfConfigChildResList\":[{\"content\":\"答：您需要每天登录答题，达到才对题目数量要求，天数会自动累计，如未到达或期间中断，天数会清零。\",\"question\":\"问：如何连续登录?\"},{\"content\":\"答：TAbbar 我的->设置->退出登录\",\"question\":\"问：如何退出当前账号?\"},{\"content\":\"答：请核实您在当天/前一天是否答对了指定题目数（如：80题）\",\"question\":\"问：连续登录天数异常。\"}],\"questionItem\":\"登录问题\"},{\"dfdrKfConfigChildResList\":[{\"content\":\"答：异常情况包括但不限于使用多个设备登录同一账号，由此到账账号无法正常使用时，您需自行承担后果，巅峰答人有权保留最终解释权\",\"question\":\"问：账号异常\"},{\"content\":\"答：TAbbar 我的->右上角(设置)->ID\",\"question\":\"问：如何查看自己ID?\"},{\"content\":\"答：目前暂时不支持解绑功能，同一个微信只能在一个设备上进行登录\",\"question\":\"问：微信绑定账号问题\"}],\"questionItem\":\"账号问题\"},{\"dfdrKfConfigChildResList\":[{\"content\":\"答：在TAbbar 首页 答题页面上方可以看到 答题数 (及) 答对数\",\"question\":\"问：如何查看答题进度?\"},{\"content\":\"答：详情请参考用户协议9.3条款，提现需满足协议中的目标。\",\"question\":\"问：游戏规则是什么？\"},{\"content\":\"答：根据不同等级所需要答对的题目数也不一致。\",\"question\":\"问：答多少题可以升级？\"},{\"content\":\"答：我们已收到您的意见与反馈，我们会酌情进行调整，感谢您的参与\",\"question\":\"问：答题条件太苛刻，能否调整?\"},{\"content\":\"答：只有您在达成当天答对80题后，当天天数才会累计增加，我们已收到反馈，我们会对此进行样式调整。\",\"question\":\"问：累计登录天数有误？\"},{\"content\":\"答：我们考虑到通关率等因素，所以将题目设置难度和重复度设置的较高，后续我们会根据不同的玩家群体展示不同的题目类型及难度\",\"question\":\"问：后面存在重复题目较多？\"}],\"questionItem\":\"游戏问题\"}],\"timeStamp\":";

    /**
     * Cut at timeStamp like the others. withdrawConfigs holds five tiers with ids 1 to 5, each
     * with a balance string and several numeric fields.
     */
    private static final String withdrawConfigJson ="{\"code\":\"0\",\"msg\":\"success\",\"data\":{\"level\":0,\"tipBarList\":[\"1.由于微信提现支付需实名制，非实名用户账号无法支持提现，请务必将提现微信号进行实名认证。\",\"2.单笔提现金额最低0.3元，最高2000元。\",\"3.提现申请通常1～3个工作日审核到账，请您耐心等待，体谅一下客服妹子。\",\"4.0.3元是新人专享福利，每个账号可享受一次\",\"5.如发现作弊、外挂等违规手段获取奖励，非常猜题有权判定奖励无效。\",\"6.完成提现金额相应条件，方可进行提现，各提现金额完整提现条件请查看用户协议第9条。\"],\"withdrawConfigs\":[{\"id\":1,\"balance\":\"0.3\",\"info\":\"红包币余额3000\",\"redBeans\":3000,\"type\":1,\"residue\":-1,\"total\":1,\"daysUp\":0,\"tipBar1\":\"新人专享，累计答对5道题即可提现。\",\"totalDdays\":0,\"totalLevel\":0,\"daysLogin\":0},{\"id\":2,\"balance\":\"300\",\"type\":2,\"residue\":-1,\"daysUp\":0,\"tipBar1\":\"账户余额满足300元即可提现\",\"totalDdays\":3,\"totalLevel\":30,\"daysLogin\":0},{\"id\":3,\"balance\":\"500\",\"type\":2,\"residue\":-1,\"daysUp\":0,\"tipBar1\":\"账户余额满足500元即可提现\",\"totalDdays\":10,\"totalLevel\":31,\"daysLogin\":0},{\"id\":4,\"balance\":\"1000\",\"type\":2,\"residue\":-1,\"daysUp\":0,\"tipBar1\":\"账户余额满足1000元即可提现\",\"totalDdays\":15,\"totalLevel\":32,\"daysLogin\":0},{\"id\":5,\"balance\":\"2000\",\"type\":2,\"residue\":-1,\"daysUp\":0,\"tipBar1\":\"账户余额满足2000元即可提现\",\"totalDdays\":0,\"totalLevel\":35,\"daysLogin\":0}],\"balance\":\"0\",\"nextLevelTitleCount\":10,\"titleCountConfig\":\"80\"},\"timeStamp\":";

}
