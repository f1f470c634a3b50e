package com.pingan.papd.shumeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;

import java.net.ServerSocket;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The device report of the start (StartupManager.initBackgroundTasks): sent to the gateway once for
 * each app version, and sent again on a later start when it failed.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoUploaderTest {
    private GatewayServer server;
    private int port;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = new GatewayServer();
        port = server.start(0);
        JkConfigManager.init(context, "1");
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

    private boolean reported() {
        return context.getSharedPreferences("shumeng_device", Context.MODE_PRIVATE).contains("uploaded_version");
    }

    private void awaitCalls(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end
                && (server.store().calls("device.report").size() < count || (count > 0 && !reported()))) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void deviceIsReportedOnceForTheAppVersion() throws Exception {
        new DeviceInfoUploader().startDeviceInfoUpload(context);
        awaitCalls(1);
        assertEquals(1, server.store().calls("device.report").size());
        Map<String, String> posted = server.store().calls("device.report").get(0);
        assertEquals("shumeng", posted.get("mode"));
        assertEquals(Build.MODEL, new JSONObject(posted.get("blackbox")).getString("model"));
        assertTrue(reported());

        // a second start of the same version sends nothing
        new DeviceInfoUploader().startDeviceInfoUpload(context);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.store().calls("device.report").size());
    }

    @Test
    public void failedReportIsSentAgainOnTheNextStart() throws Exception {
        ServerSocket closed = new ServerSocket(0);
        int deadPort = closed.getLocalPort();
        closed.close();
        ConfigWriter.setGatewayAddress("127.0.0.1", deadPort);
        new DeviceInfoUploader().startDeviceInfoUpload(context);
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, reported());

        ConfigWriter.setGatewayAddress("127.0.0.1", port);
        new DeviceInfoUploader().startDeviceInfoUpload(context);
        awaitCalls(1);
        assertEquals(1, server.store().calls("device.report").size());
        assertTrue(reported());
    }
}
