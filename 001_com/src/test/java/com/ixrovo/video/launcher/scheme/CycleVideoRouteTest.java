package com.ixrovo.video.launcher.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ixrovo.plugin.ui.ProgressActivity;
import com.ixrovo.video.launcher.enter.LiveShowUtils;
import com.ixrovo.video.launcher.enter.VideoPluginConstants;
import com.pingan.gateway.stub.GatewayServer;
import com.valrato.SchemaBridgeHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * A short video of the medical page: its item fires pajk://headline/cycleVideo with the video's
 * infoId; the scheme router hands it to the short-video handler, which opens the short-video
 * plugin's scrolling video screen for that video (here, before the plugin is on the phone, the
 * plugin download screen for it).
 */
@RunWith(RobolectricTestRunner.class)
public class CycleVideoRouteTest {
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
    public void shortVideoSchemeOpensTheShortVideoScreenOfTheVideo() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // what DNVerticalOneViewDelegate.openCycleVideo fires
        SchemaBridgeHelper.openSchema(page, "pajk://headline/cycleVideo?content={\"infoId\":9001,\"inType\":1}");

        Intent started = shadowOf(page).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ProgressActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Android_PAPD_Live_videoshort", started.getStringExtra("plugin_id"));
        assertEquals(VideoPluginConstants.SCROLL_HEAD_SHOW_ACTION_NAME, started.getStringExtra("activityName"));
        Map<?, ?> params = (Map<?, ?>) started.getSerializableExtra("intent_params");
        assertEquals("9001", params.get(LiveShowUtils.EXTRAS_INFO_ID));
        assertEquals("1", params.get(LiveShowUtils.EXTRAS_IN_TYPE));
    }
}
