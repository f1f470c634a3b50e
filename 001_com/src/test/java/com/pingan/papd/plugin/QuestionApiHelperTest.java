package com.pingan.papd.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.entity.PollingQuery;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.ImConsultHandlers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/**
 * The question page's consult call: with a consultation running with the doctor (as the gateway
 * answers the polling), the page is told to go to that doctor's consult chat.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionApiHelperTest {
    private GatewayServer server;
    private Application app;

    /** A question page: takes the helper's answers by the name the helper calls. */
    public static class QuestionPage extends Activity {
        HashMap<Object, Object> answer;

        public void doFastConsultCallBack(HashMap<Object, Object> map) {
            answer = map;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new GatewayServer();
        int port = server.start(0);
        JkConfigManager.init(app, "1");
        ConfigWriter.setGatewayAddress("127.0.0.1", port);
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000000");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aRunningConsultationSendsThePageToTheConsultChat() throws Exception {
        JsonObject consulting = new JsonObject();
        consulting.addProperty("consultingStatus", "IN_CONSULTING");
        consulting.addProperty("doctorId", 601L);
        consulting.addProperty("serviceType", 2);
        ImConsultHandlers.putConsultingInfo(server.store(), 601L, consulting);
        final QuestionPage page = Robolectric.buildActivity(QuestionPage.class).setup().get();
        HashMap<Object, Object> context = new HashMap<Object, Object>();
        context.put("activity_question", page);
        PollingQuery query = new PollingQuery();
        query.doctorId = 601L;

        new QuestionApiHelper(app).doGetPollingInfo(query, null, context);
        long end = System.currentTimeMillis() + 10000;
        while (page.answer == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(page.answer);
        assertEquals("IM_CONSULT", page.answer.get("direct_page"));
        assertEquals(601L, page.answer.get("doctorId"));
        assertEquals(2L, page.answer.get("consultType"));
        assertEquals(true, page.answer.get("isSuccess"));
    }
}
