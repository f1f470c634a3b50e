package com.pingan.papd.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_USER_LoginResp;
import com.ixrovo.hm.sdk.android.DirConstants;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;
import com.pingan.papd.jigsaw.HallPluginHostBridge;
import com.pingan.plugin.question_v3.QuickInquiryActivity;
import com.ryg.dynamicload.DLProxyActivity;
import com.ryg.dynamicload.internal.DLPluginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * A plugin packet on the device (the packet list cannot be read, so the one at hand is used): the
 * manager loads it with the consult hall's host bridge and the host's request delegate and starts
 * its page, whose requests then go to the gateway and whose answers come back to the page.
 * (the packet is the app's preset question_v3.apk.)
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryActivityManagerTest {
    private static final String PACKET_ID = "12";
    private GatewayServer server;
    private Application app;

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

        File packet = new File(DirConstants.DIR_WORK + "question_v3.apk");
        packet.getParentFile().mkdirs();
        InputStream in = app.getAssets().open("question_v3.apk");
        FileOutputStream out = new FileOutputStream(packet);
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        out.close();
        in.close();
        app.getSharedPreferences(PACKET_ID, 0).edit()
                .putString(PluginPacketEntity.KEY_FILE_NAME, "question_v3.apk")
                .putString(PluginPacketEntity.KEY_PACKET_NAME, "com.pingan.plugin.question_v3")
                .putString(PluginPacketEntity.KEY_START_ACTIVITY, "QuickInquiryActivity")
                .commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void packetAtHandIsLoadedAndItsPageAsksTheGateway() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] nativeStarted = new boolean[1];

        LibraryActivityManager.getInstance().goToActivity(caller, PACKET_ID, null, new LibraryActivityManager.LoadAPKListener() {
            @Override
            public void startNativeActivity() {
                nativeStarted[0] = true;
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(caller).peekNextStartedActivityForResult() == null && !nativeStarted[0]
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(nativeStarted[0]);
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(DLProxyActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(DLPluginManager.getInstance(app).getPluginHostBridge() instanceof HallPluginHostBridge);

        DLProxyActivity proxy = Robolectric.buildActivity(DLProxyActivity.class, started).setup().get();
        assertTrue(proxy.getRemoteActivity() instanceof QuickInquiryActivity);
        end = System.currentTimeMillis() + 10000;
        while (server.store().calls("labelOperation.getLablesByDominAndCategory").size() < 2
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(2, server.store().calls("labelOperation.getLablesByDominAndCategory").size());
    }
}
