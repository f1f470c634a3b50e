package com.pingan.papd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.gateway.stub.handlers.ImConsultPatientHandlers;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/**
 * A plugin's question page asks the host over the event bus: an "api_request" event runs the
 * question helper's command of that name, and its answer reaches the page.
 */
@RunWith(RobolectricTestRunner.class)
public class DLHostEventManagerTest {
    private GatewayServer server;
    private Application app;

    /** A question page: takes the helper's answer by the name the helper calls. */
    public static class QuestionPage extends Activity {
        HashMap<Object, Object> answer;

        public void doGetArchiveInfoCallback(HashMap<Object, Object> map) {
            answer = map;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = GatewayServer.startForApp();
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000093");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
        SharedPreferenceUtil.setUid(app, login.uid);
        JsonObject own = new JsonObject();
        own.addProperty("userId", login.uid);
        own.addProperty("nick", "Li Mei");
        ImConsultPatientHandlers.putArchive(server.store(), login.uid, own);
    }

    @After
    public void tearDown() {
        DLHostEventManager.getInstance(app).onDestroy();
        server.stop();
    }

    @Test
    public void anApiRequestEventRunsTheHelpersCommandForThePage() throws Exception {
        DLHostEventManager.getInstance(app);
        QuestionPage page = Robolectric.buildActivity(QuestionPage.class).setup().get();
        HashMap<Object, Object> request = new HashMap<Object, Object>();
        request.put("cmd", "doGetArchiveInfo");
        request.put("activity_question", page);
        HashMap<Object, Object> event = new HashMap<Object, Object>();
        event.put("api_request", request);

        EventBus.getDefault().post(event);
        long end = System.currentTimeMillis() + 10000;
        while (page.answer == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(page.answer);
        assertEquals(true, page.answer.get("isSuccess"));
        assertEquals(true, page.answer.get("isOk"));
        assertEquals(true, ((String) page.answer.get("json")).contains("Li Mei"));
    }

    @Test
    public void aPageOpenedAfterTheManagerWasDestroyedStillGetsItsAnswer() throws Exception {
        DLHostEventManager.getInstance(app).onDestroy();
        DLHostEventManager.getInstance(app);
        QuestionPage page = Robolectric.buildActivity(QuestionPage.class).setup().get();
        HashMap<Object, Object> request = new HashMap<Object, Object>();
        request.put("cmd", "doGetArchiveInfo");
        request.put("activity_question", page);
        HashMap<Object, Object> event = new HashMap<Object, Object>();
        event.put("api_request", request);

        EventBus.getDefault().post(event);
        long end = System.currentTimeMillis() + 10000;
        while (page.answer == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("the page got no answer", page.answer);
        assertEquals(true, page.answer.get("isSuccess"));
    }
}
