package com.ixrovo.reactnative.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.pingan.gateway.stub.GatewayServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The RN plugin download service asks the gateway which plugins the app may download
 * (snatch.getPluginInfo); a plugin that is not among them ends on the service's not-found result
 * (code 1000) to its listener.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginInfoNotFoundTest {
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.startForApp();
        JsonObject plugin = new JsonObject();
        plugin.addProperty("pluginId", "women-center");
        plugin.addProperty("pluginVersion", 1);
        plugin.addProperty("url", "http://127.0.0.1:" + server.port() + "/files/women-center.jsbundle");
        server.store().put("plugin", "women-center", plugin);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aPluginTheGatewayDoesNotHoldEndsNotFound() throws Exception {
        final List<String> results = new ArrayList<>();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DLPluginDownloadService.class)
                .putExtra("pluginId", "RN_PAPD_NotThere");
        DLPluginDownloadService service = Robolectric.buildService(DLPluginDownloadService.class, intent)
                .create().startCommand(0, 1).get();
        service.addProgressListener(new RNPluginDownProgressListener() {
            @Override
            public void onStart2(String pluginId, int pluginSize) {
                results.add("found " + pluginId);
            }

            @Override
            public void onProgress(String pluginId, int currentProgess, int pluginSize) {
                results.add("failed " + pluginId + " " + pluginSize);
            }

            @Override
            public void onSpeedChanged(String pluginId, int currentProgess, int pluginSize, float speed) {
            }
        });

        service.startUpdate();
        long end = System.currentTimeMillis() + 10000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(1, server.store().calls("snatch.getPluginInfo").size());
        assertEquals("[failed RN_PAPD_NotThere 1000]", results.toString());
    }
}
