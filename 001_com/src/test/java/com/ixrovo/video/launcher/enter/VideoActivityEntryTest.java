package com.ixrovo.video.launcher.enter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ixrovo.plugin.update.DLPluginManagement;
import com.ixrovo.video.launcher.activity.LiveProxyActivity;
import com.ixrovo.video.launcher.activity.VideoPluginManger;
import com.ixrovo.video.launcher.enter.param.LiveEntryParam;
import com.ryg.dynamicload.internal.DLConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A live room opened from the app: the video launcher asks the plugin framework for the live
 * plugin's live page; the plugin the app holds (plugin.profile, video.apk) is loaded and the page
 * runs in the launcher's live proxy with the room's parameters.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoActivityEntryTest {

    @Test
    public void liveRoomOpensTheLivePluginsPage() {
        Application app = RuntimeEnvironment.getApplication();
        // what the app's start does (PriDocApplication.initPlugins)
        VideoPluginManger.init(app);
        DLPluginManagement.getInstance().initPluginPath(app, app.getExternalFilesDir("plugin").getAbsolutePath(), "http://127.0.0.1/1");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        VideoActivityEntry.gotoActivity(VideoActivityType.Live, caller, new LiveEntryParam(1001L, false));

        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(LiveProxyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("com.ixrovo.video", started.getStringExtra(DLConstants.EXTRA_PACKAGE));
        assertEquals("com.ixrovo.video" + VideoPluginConstants.LIVE_ACTION_NAME, started.getStringExtra(DLConstants.EXTRA_CLASS));
        assertEquals(1001L, started.getLongExtra(LiveShowUtils.EXTRAS_ROOM_ID, -1L));
    }
}
