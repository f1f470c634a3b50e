package com.pingan.papd.health.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.pingan.config.ConfigSync;
import com.pingan.gateway.stub.GatewayServer;
import com.pingan.papd.ui.activities.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The live show list of one column: a "WEBCAST_COLUMN_DETAIL" banner names the column
 * ({"id":...}); ExecuteSchemeUtil.gotoLiveCategory opens the live-show home page (the system
 * config LiveShowHomeURL that the gateway serves) at that column's list.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveShowColumnBannerTest {
    private GatewayServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = GatewayServer.startForApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void columnBannerOpensTheLiveListOfThatColumn() throws Exception {
        String homeUrl = "http://127.0.0.1:" + server.port() + "/live/home.html";
        JsonObject item = new JsonObject();
        item.addProperty("configKey", "LiveShowHomeURL");
        item.addProperty("configValue", "{\"Type\":\"link\",\"Content\":\"" + homeUrl + "\"}");
        item.addProperty("domain", 0);
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject record = new JsonObject();
        record.add("value", items);
        server.store().put("systemConfig", "0", record);

        ConfigSync.newInstance().fetchConfig(app, 0, "nogrey", "", false);
        long end = System.currentTimeMillis() + 10000;
        while (EnvWrapper.getConfigContent("LiveShowHomeURL") == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        RCShowcase banner = new RCShowcase();
        banner.operation = "WEBCAST_COLUMN_DETAIL";
        banner.operationContent = "{\"id\":\"12\"}";
        OperationClickManager.handleShowcaseClick(home, banner);

        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(homeUrl + "#/id:12", started.getStringExtra("web_url"));
    }
}
