package com.ixrovo.reactnative.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.pingan.gateway.stub.GatewayServer;
import com.pingan.papd.health.reactnative.RnPluginProgressActivity;
import com.pingan.papd.ui.activities.WebViewActivity;
import com.pingan.papd.utils.ExecuteSchemeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A React Native plugin that the app does not hold: the scheme opens the download screen, which
 * binds the download service (without BIND_AUTO_CREATE) and starts it; once the service runs, the
 * binding connects, as on a phone, and the service asks the gateway for the plugin's info.
 */
@RunWith(RobolectricTestRunner.class)
public class RNPluginDownloadTest {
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
    public void theStartedServiceConnectsItsBindingAndAsksThePluginInfo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ExecuteSchemeUtil.gotoRnActivity(app, "pajk://global_rn_opennewpage",
                "{\"pluginid\":\"no-such-plugin\",\"moduleid\":\"home\",\"componentname\":\"Home\"}");
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(RnPluginProgressActivity.class.getName(), screen.getComponent().getClassName());
        Robolectric.buildActivity(RnPluginProgressActivity.class, screen).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // the phone starts the service the screen asked for; the waiting binding then gets its binder
        Intent bound = shadowOf(app).getNextStartedService();
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        DLPluginDownloadService service = Robolectric.buildService(DLPluginDownloadService.class, started).create().get();
        service.onStartCommand(started, 0, 1);
        assertFalse(shadowOf(app).getBoundServiceConnections().isEmpty());
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            connection.onServiceConnected(new ComponentName(app, DLPluginDownloadService.class), service.onBind(bound));
        }

        for (int i = 0; i < 200 && server.store().calls("snatch.getPluginInfo").isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertFalse(server.store().calls("snatch.getPluginInfo").isEmpty());
    }

    @Test
    public void waitingScreenRunsTheSchemeOfItsNewestRequest() {
        Application app = RuntimeEnvironment.getApplication();
        RnPluginProgressActivity.start(app, "no-such-plugin", "https://www.example.com/first", "RN");
        ActivityController<RnPluginProgressActivity> screen =
                Robolectric.buildActivity(RnPluginProgressActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // the waiting screen is asked again, now for another page
        RnPluginProgressActivity.start(app, "no-such-plugin", "https://www.example.com/second", "RN");
        screen.newIntent(shadowOf(app).getNextStartedActivity());
        shadowOf(app).clearNextStartedActivities();

        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("downloadReactNativePluginStatus").putExtra("result", "success"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://www.example.com/second", opened.getStringExtra("web_url"));
        assertTrue(screen.get().isFinishing());
    }
}
