/*
 * Checks that the FAQ reply for the kfConfig path parses into CommonProblemBean entries with
 * ConfigDescriber, and how a single bean is read.
 */
package com.valvavo.android.answer.model.bean;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.answer.config.AppContext;
import app.answer.config.ConfigDescriber;
import app.answer.config.NetworkClient;

@RunWith(RobolectricTestRunner.class)
public class CommonProblemBeanTest {

    @Test
    public void theFaqJsonIsReadIntoEntries() throws Exception {
        // The app context is set up before NetworkClient is used.
        AppContext.init(RuntimeEnvironment.getApplication());
        List<String> replies = new ArrayList<>();
        // The test reads the reply right after this call, so it relies on the callback having run
        // before requestServer returns. An error callback adds nothing, which would make get(0)
        // fail.
        NetworkClient.requestServer("dfdr/kfConfig/v2", "", new NetworkClient.Callback() {
            @Override
            public void onRequestOk(String json) {
                replies.add(json);
            }

            @Override
            public void onRequestError() {
            }
        });
        // The entries are the child list of the first group in the reply's data array.
        JSONArray groups = new JSONObject(replies.get(0)).getJSONArray("data");
        List<CommonProblemBean> entries = ConfigDescriber.parseList(
                groups.getJSONObject(0).getJSONArray("dfdrKfConfigChildResList").toString(), CommonProblemBean.class);
        assertEquals(3, entries.size());
        assertEquals("问：提现方式", entries.get(0).getQuestion());
        assertEquals("答：目前仅支持微信提现", entries.get(0).getContent());

        // In a bean parsed on its own, the question passes through, but the category getter
        // returns an empty string even though the JSON gives one.
        CommonProblemBean named = ConfigDescriber.parse("{\"question\":\"q\",\"categoryName\":\"c\"}", CommonProblemBean.class);
        assertEquals("q", named.getQuestion());
        assertEquals("", named.getCategoryName());
    }
}
