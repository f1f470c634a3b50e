package com.pingan.papd.medrn.impl.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.hm.sdk.android.util.SecurePreferencesUtil;
import com.pingan.gateway.stub.GatewayServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The RN video consult view: the end of its call is reported (consult.registerVideoEvent) for
 * the consultation of the call's card, not for its doctor.
 */
@RunWith(RobolectricTestRunner.class)
public class RNVideoConsultViewManagerImplTest {
    private GatewayServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new GatewayServer();
        int port = server.start(0);
        JkConfigManager.init(app, "1");
        ConfigWriter.setGatewayAddress("127.0.0.1", port);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theEndOfTheCallIsReportedForTheCallsConsult() throws Exception {
        SecurePreferencesUtil.savePrescribeCardInfo(app, "{\"doctorId\":2002,\"consultId\":9001}");
        RNVideoConsultViewManagerImpl manager = new RNVideoConsultViewManagerImpl();
        manager.createVideoView(new ThemedReactContext(new ReactApplicationContext(app), app));

        manager.registerVideoEvent(1, 30, 0);
        long end = System.currentTimeMillis() + 10000;
        while (server.store().calls("consult.registerVideoEvent").isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        JSONObject action = new JSONObject(server.store().calls("consult.registerVideoEvent").get(0).get("videoAction"));
        assertEquals(9001, action.getLong("consultOrderId"));
    }
}
