package com.ixrovo.video.launcher.enter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ixrovo.plugin.ui.ProgressActivity;
import com.ixrovo.video.launcher.enter.param.LiveEntryParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A live room opened before the live plugin is on the phone: the video launcher asks the plugin
 * framework for the plugin's live page, and the plugin download screen opens for that plugin with the
 * room's parameters.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoActivityEntryTest {

    @Test
    public void liveRoomWithoutItsPluginOpensThePluginDownload() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        VideoActivityEntry.gotoActivity(VideoActivityType.Live, caller, new LiveEntryParam(1001L, false));

        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(ProgressActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Android_PAPD_Live_videolive", started.getStringExtra("plugin_id"));
        assertEquals(VideoPluginConstants.LIVE_ACTION_NAME, started.getStringExtra("activityName"));
        assertTrue(started.getBooleanExtra("intent_params_object", false));
        Map<?, ?> params = (Map<?, ?>) started.getSerializableExtra("intent_params");
        assertEquals(1001L, params.get(LiveShowUtils.EXTRAS_ROOM_ID));
    }
}
