package com.ixrovo.android.base.monitor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pingan.papd.grayupgrade.PAJKGrayUpgrade;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The APM agent that the gray settings switch on uploads its logs to the address of the
 * settings: with no "apm_url" set, the gateway's /applogs/a.gif.
 */
@RunWith(RobolectricTestRunner.class)
public class ApmUploadAddressTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theSwitchedOnAgentUploadsToTheGateway() throws Exception {
        BaseHandlers.putConfig(server.store(), "snatch.getGrayUpgradeInfo", "{\"jkapm-agent-enable\":{\"status\":true}}");
        PAJKGrayUpgrade.getInstance().fetchGraySettings(RuntimeEnvironment.getApplication());
        JKApmAgentImpl agent = (JKApmAgentImpl) ApmAgent.getApmAgent();
        long end = System.currentTimeMillis() + 10000;
        while (agent.getUrl() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("http://127.0.0.1:" + server.port() + "/applogs/a.gif", agent.getUrl());
    }
}
