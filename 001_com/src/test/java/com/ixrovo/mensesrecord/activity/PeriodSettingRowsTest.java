package com.ixrovo.mensesrecord.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixrovo.mensesrecord.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The period settings: each row the code gives a click shows with a size on the screen (the
 * cycle row no longer takes the whole height), and the help row opens the feedback scenarios.
 */
@RunWith(RobolectricTestRunner.class)
public class PeriodSettingRowsTest {

    @Test
    public void rowsShowAndHelpOpensFeedback() {
        Activity settings = Robolectric.buildActivity(PeriodSettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (int row : new int[] {R.id.rl_period_cycle, R.id.rl_period_length, R.id.rl_period_help_feedback}) {
            View view = settings.findViewById(row);
            Rect shown = new Rect();
            assertTrue("row " + row + " shows", view.getGlobalVisibleRect(shown) && !shown.isEmpty());
        }

        settings.findViewById(R.id.rl_period_help_feedback).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.content.Intent next = shadowOf(settings).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("com.pingan.papd.ui.activities.mine.feedback.SelectScenarioActivity",
                next.getComponent().getClassName());
    }

    @Test
    public void cycleAndLengthPickedWithoutBaseInfoAreShownAndBackCloses() {
        // with no cycle kept yet, picking the cycle and then the length shows both and back closes the screen
        Activity settings = Robolectric.buildActivity(PeriodSettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_period_cycle).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        settings.findViewById(R.id.rl_period_length).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("28天", ((TextView) settings.findViewById(R.id.tv_circle_select)).getText().toString());
        assertEquals("5天", ((TextView) settings.findViewById(R.id.tv_length_select)).getText().toString());
        settings.findViewById(R.id.p_title_bar_left_icon).performClick();
        assertTrue(settings.isFinishing());
    }
}
