package com.ixrovo.mensesrecord.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ixrovo.mensesrecord.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The first-period screen keeps its data until all three values are chosen, and cancel leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class PeriodInitActivityTest {

    @Test
    public void saveWithoutValuesAsksForTheStartDay() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, PeriodInitActivity.class).putExtra("personId", 5L);
        PeriodInitActivity activity = Robolectric.buildActivity(PeriodInitActivity.class, intent).setup().get();

        activity.findViewById(R.id.p_title_bar_btn_save).performClick();

        assertEquals(app.getString(R.string.period_init_null_start_day), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cancelClosesWithResultOk() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, PeriodInitActivity.class).putExtra("personId", 5L);
        PeriodInitActivity activity = Robolectric.buildActivity(PeriodInitActivity.class, intent).setup().get();

        activity.findViewById(R.id.p_title_bar_cancel).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
