package com.ixrovo.hm.sdk.android.util.monitor.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The timeline debug screen, opened from the settings as the app opens it, shows the spans that
 * the monitor recorded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TimeLineDebugActivityTest {

    @After
    public void tearDown() {
        TimelineAnalyze.getInstance().clear();
    }

    @Test
    public void recordedSpansAreShownWithTheirTotal() {
        TimelineAnalyze analyze = TimelineAnalyze.getInstance();
        analyze.apiStartTimes("home.banner", "banner", 1000);
        analyze.endTimes("home.banner", 1300);
        analyze.apiStartTimes("home.doctors", "doctors", 1100);
        analyze.endTimes("home.doctors", 1700);
        analyze.imageStartTimes("http://img/a.png", 1200);
        analyze.imageEndTimes("http://img/a.png", 1450);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimeLineDebugActivity.class);
        TimeLineDebugActivity activity = Robolectric.buildActivity(TimeLineDebugActivity.class, intent).setup().get();

        TextView total = (TextView) activity.findViewById(R.id.tv_total);
        assertEquals(View.VISIBLE, total.getVisibility());
        // from the first start (1000) to the last end (1700)
        assertTrue(total.getText().toString(), total.getText().toString().contains("700"));
        TextView images = (TextView) activity.findViewById(R.id.tv_images);
        assertTrue(images.getText().toString().contains("/a.png------>250"));
    }

    @Test
    public void withoutSpansTheTotalIsHidden() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimeLineDebugActivity.class);
        TimeLineDebugActivity activity = Robolectric.buildActivity(TimeLineDebugActivity.class, intent).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.tv_total).getVisibility());
    }
}
