package com.ixrovo.video.launcher.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ixrovo.video.launcher.activity.ScrollHeadShowProxyActivity;
import com.ixrovo.video.launcher.enter.LiveShowUtils;
import com.ixrovo.video.launcher.enter.VideoPluginConstants;
import com.pingan.gateway.stub.GatewayServer;
import com.ryg.dynamicload.internal.DLConstants;
import com.valrato.SchemaBridgeHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A short video of the medical page: its item fires pajk://headline/cycleVideo with the video's
 * infoId; the scheme router hands it to the short-video handler, which opens the short-video
 * plugin's scrolling video screen for that video: the plugin the app holds (plugin.profile,
 * video-short.apk) is loaded and the page runs in the launcher's proxy for it.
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
        assertEquals(ScrollHeadShowProxyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("com.ixrovo.videoshort" + VideoPluginConstants.SCROLL_HEAD_SHOW_ACTION_NAME,
                started.getStringExtra(DLConstants.EXTRA_CLASS));
        assertEquals("9001", started.getStringExtra(LiveShowUtils.EXTRAS_INFO_ID));
        assertEquals("1", started.getStringExtra(LiveShowUtils.EXTRAS_IN_TYPE));
        ScrollHeadShowProxyActivity screen = Robolectric.buildActivity(ScrollHeadShowProxyActivity.class, started).setup().get();
        assertEquals(started.getStringExtra(DLConstants.EXTRA_CLASS), screen.getRemoteActivity().getClass().getName());
        assertFalse(screen.isFinishing());
    }
}
