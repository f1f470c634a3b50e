package com.ixrovo.hm.sdk.android.util.monitor;

import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The timeline screen of settings: the API calls and image loads that the monitor recorded while it
 * ran are listed once each, by call name and by image file name.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeLineActivityTest {

    @After
    public void tearDown() {
        TimelineMonitor.getInstance().stop();
    }

    @Test
    public void recordedCallsAndImagesAreListed() {
        TimelineMonitor monitor = TimelineMonitor.getInstance();
        monitor.start();
        monitor.ApiMonitor().apiStartTimes("user.getUserInfo", "user", true);
        monitor.ApiMonitor().apiEndTimes("user.getUserInfo", "{}");
        monitor.ImageMonitor().imageStartTimes("http://img/avatar.png");
        monitor.ImageMonitor().imageEndTimes("http://img/avatar.png");
        monitor.stop();

        TimeLineActivity activity = Robolectric.buildActivity(TimeLineActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        LinearLayout list = (LinearLayout) activity.findViewById(R.id.ll_layout);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.append(((TextView) list.getChildAt(i)).getText()).append('|');
        }
        String text = shown.toString();
        assertTrue(text, text.contains("user.getUserInfo"));
        assertTrue(text, text.contains("avatar.png------>"));
    }
}
