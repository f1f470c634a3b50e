package com.pingan.papd.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.ContextHelper;
import com.pingan.papd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The black house notice as the code sends a blocked user there (ContextHelper.gotoBlackHouse):
 * its layout holds the views the screen binds by annotation, so it shows the notice, the time of
 * the block and the tips.
 */
@RunWith(RobolectricTestRunner.class)
public class BlackAdActivityTest {

    @Test
    public void theNoticeShowsItsTextAndTheTimeOfTheBlock() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHelper.gotoBlackHouse(app, 1699963200000L);
        Intent sent = shadowOf(app).getNextStartedActivity();
        ResolveInfo to = app.getPackageManager().resolveActivity(sent, 0);
        assertEquals(BlackAdActivity.class.getName(), to.activityInfo.name);

        BlackAdActivity notice = Robolectric.buildActivity(BlackAdActivity.class, sent).setup().get();

        TextView desc = (TextView) notice.findViewById(R.id.blackout_desc);
        TextView time = (TextView) notice.findViewById(R.id.blackout_time);
        assertEquals(View.VISIBLE, desc.getVisibility());
        assertEquals(app.getString(R.string.blackhouse_desc), desc.getText().toString());
        assertEquals(View.VISIBLE, notice.findViewById(R.id.blackout_tips).getVisibility());
        assertTrue(time.getText().toString().startsWith(app.getString(R.string.home_blacktime) + "2023-11-14"));
    }
}
