package com.pingan.papd.grayupgrade;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ixrovo.eventanalysis.EventAnalysisManager;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.gateway.stub.handlers.BaseHandlers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The gray settings of snatch.getGrayUpgradeInfo are kept in the preferences for later launches.
 */
@RunWith(RobolectricTestRunner.class)
public class PAJKGrayUpgradeTest {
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
    public void autoAnalyticsSwitchedOffAfterARestartStaysOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // switched on in an earlier run of the app
        SharedPreferenceUtil.putBoolean(app, "log_status", "enable-auto-analytics", true);
        ReflectionHelpers.setStaticField(PAJKGrayUpgrade.class, "instance", null);
        EventAnalysisManager.debugEnabled = true;
        BaseHandlers.putConfig(server.store(), "snatch.getGrayUpgradeInfo", "{\"enable-auto-analytics\":{\"status\":false}}");

        PAJKGrayUpgrade.getInstance().fetchGraySettings(app);
        long end = System.currentTimeMillis() + 10000;
        while (EventAnalysisManager.debugEnabled && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertFalse(EventAnalysisManager.debugEnabled);
        assertFalse(SharedPreferenceUtil.getBoolean(app, "log_status", "enable-auto-analytics", true));
    }
}
