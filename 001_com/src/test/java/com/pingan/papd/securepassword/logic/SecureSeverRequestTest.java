package com.pingan.papd.securepassword.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.papd.ui.activities.login.logic.LastUserInfoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The phone number fetch of the start (StartupManager.initBackgroundTasks, when no last user is
 * kept): the signed-in user's number becomes the last user's phone; without a user nothing is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class SecureSeverRequestTest {
    private GatewayServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = new GatewayServer();
        int port = server.start(0);
        JkConfigManager.init(context, "1");
        ConfigWriter.setGatewayAddress("127.0.0.1", port);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** what the request reports back */
    static class Answer extends Handler {
        volatile Message message;

        Answer() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            message = Message.obtain(msg);
        }
    }

    private static void await(Answer answer) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (answer.message == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", answer.message != null);
    }

    @Test
    public void signedInUsersNumberIsKeptAsTheLastUser() throws Exception {
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000000");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);

        Answer answer = new Answer();
        SecureSeverRequest.fetchUserPhone(context, answer);
        await(answer);

        assertEquals(1, answer.message.arg1);
        assertEquals("13800000000", answer.message.obj);
        assertEquals("13800000000", LastUserInfoManager.getPhone(context));
        assertEquals("+86", LastUserInfoManager.getPhoneArea(context));
    }

    @Test
    public void withoutSignedInUserNothingIsKept() throws Exception {
        Answer answer = new Answer();
        SecureSeverRequest.fetchUserPhone(context, answer);
        await(answer);

        assertEquals(0, answer.message.arg1);
        assertEquals("", LastUserInfoManager.getPhone(context));
    }
}
