package com.ixrovo.mensesrecord.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ixrovo.mensesrecord.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The first-period screen keeps its data until all three values are chosen, its pickers set the
 * values, and cancel leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class PeriodInitActivityTest {

    @Test
    public void saveWithoutValuesAsksForTheStartDay() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, PeriodInitActivity.class).putExtra("personId", 5L);
        PeriodInitActivity activity = Robolectric.buildActivity(PeriodInitActivity.class, intent).setup().get();

        activity.findViewById(R.id.p_title_bar_btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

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

    @Test
    public void thePickersSetTheStartDayAndTheLength() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, PeriodInitActivity.class).putExtra("personId", 5L);
        PeriodInitActivity activity = Robolectric.buildActivity(PeriodInitActivity.class, intent).setup().get();

        activity.findViewById(R.id.period_item_len).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        TextView len = activity.findViewById(R.id.period_item_len).findViewById(R.id.item_content);
        assertEquals("5", len.getText().toString());

        activity.findViewById(R.id.period_item_start_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        TextView start = activity.findViewById(R.id.period_item_start_time).findViewById(R.id.item_content);
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), start.getText().toString());
    }
}
