package com.pingan.papd.hotfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixrovo.bricksandroid.basicsupport.Config.ConfigWriter;
import com.ixrovo.bricksandroid.basicsupport.Config.GateWayMethod;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.pingan.gateway.stub.GatewayServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;

/**
 * The hot-fix updater's check: it asks the gateway (stand-in) for a patch newer than the applied
 * one, sending the applied patch's version.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HotfixUpdaterTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = new GatewayServer();
        int port = server.start(0);
        JkConfigManager.init(RuntimeEnvironment.getApplication(), "1");
        ConfigWriter.setGatewayAddress("127.0.0.1", port);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void checkSendsTheAppliedPatchVersion() throws Exception {
        new HotfixUpdater().updateHostVersion(RuntimeEnvironment.getApplication(), 42);
        long end = System.currentTimeMillis() + 10000;
        List<Map<String, String>> calls = server.store().calls(GateWayMethod.HOTFIX_CHECK_PATCH);
        while (calls.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            calls = server.store().calls(GateWayMethod.HOTFIX_CHECK_PATCH);
        }
        assertTrue(!calls.isEmpty());
        assertEquals("42", calls.get(0).get("patchVersion"));
    }
}
