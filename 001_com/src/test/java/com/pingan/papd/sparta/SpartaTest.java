package com.pingan.papd.sparta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The device fingerprint that the launcher uploads on its way to the home page
 * (JKLogoActivity.dispatchToHome): asked for once per user, sent only while the gateway's switch
 * is open.
 */
@RunWith(RobolectricTestRunner.class)
public class SpartaTest {
    private GatewayServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = new GatewayServer();
        int port = server.start(0);
        JkConfigManager.init(context, "1");
        ConfigWriter.setGatewayAddress("127.0.0.1", port);
        JsonObject user = BaseHandlers.login(server.store(), "mobile:13800000000");
        Api_USER_LoginResp login = new Api_USER_LoginResp();
        login.uid = user.get("uid").getAsLong();
        login.token = user.get("token").getAsString();
        MobileApiConfig.GetInstant().saveLoginModel(login);
    }

    @After
    public void tearDown() throws Exception {
        // the run's last answer is handled before the next test (Sparta's run flag is static)
        java.lang.reflect.Field running = Sparta.class.getDeclaredField("isRuning");
        running.setAccessible(true);
        long end = System.currentTimeMillis() + 10000;
        while (running.getBoolean(null) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        server.stop();
    }

    private boolean uploaded() {
        return context.getSharedPreferences("Sparta_" + ConfigReader.getUid(), Context.MODE_PRIVATE)
                .getBoolean("uploadSuccess", false);
    }

    private void await(String method, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end && server.store().calls(method).size() < count) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fingerprintIsUploadedOnceForTheUser() throws Exception {
        Sparta.getInstance(context).startUpload();
        await("device.report", 1);
        assertEquals(1, server.store().calls("device.report").size());
        Map<String, String> posted = server.store().calls("device.report").get(0);
        assertEquals("android", posted.get("mode"));
        assertFalse(TextUtils.isEmpty(posted.get("blackbox")));
        assertTrue(uploaded());

        // the next start asks nothing more
        Sparta.getInstance(context).startUpload();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.store().calls("device.getReportSwitch").size());
        assertEquals(1, server.store().calls("device.report").size());
    }

    @Test
    public void closedSwitchSendsNoFingerprint() throws Exception {
        JsonObject closed = new JsonObject();
        closed.addProperty("isOpen", false);
        server.store().put("reportSwitch", "android", closed);
        Sparta.getInstance(context).startUpload();
        await("device.getReportSwitch", 1);
        assertEquals(1, server.store().calls("device.getReportSwitch").size());
        assertEquals(0, server.store().calls("device.report").size());
        assertFalse(uploaded());
    }
}
