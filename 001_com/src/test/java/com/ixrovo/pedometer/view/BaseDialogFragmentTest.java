package com.ixrovo.pedometer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.pingan.papd.R;
import com.pingan.papd.ui.views.NoticeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's dialog fragments (notice, new-user gift, share-for-money post) show through
 * BaseDialogFragment: over a running screen the dialog opens; once the screen has saved its
 * state the show is dropped instead of crashing the app.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseDialogFragmentTest {

    @Test
    public void noticeOpensOverARunningScreenAndItsButtonClosesIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        NoticeDialog dialog = new NoticeDialog(R.string.menses_booth_title_bar_tips, 0,
                R.string.health_daily_pop_finish, 0);
        final boolean[] clicked = {false};
        dialog.setIButtonCliclLisenter(() -> clicked[0] = true);

        dialog.show(fm, "notice");
        fm.executePendingTransactions();

        assertTrue(dialog.getDialog().isShowing());
        TextView title = (TextView) dialog.getDialog().findViewById(R.id.tv_title);
        assertEquals(activity.getString(R.string.menses_booth_title_bar_tips), title.getText().toString());
        assertEquals(View.GONE, dialog.getDialog().findViewById(R.id.tv_content).getVisibility());

        dialog.getDialog().findViewById(R.id.btn).performClick();
        fm.executePendingTransactions();
        assertTrue(clicked[0]);
        assertNull(fm.findFragmentByTag("notice"));
    }

    @Test
    public void noticeStillShowsItsTitleAfterTheScreenRotates() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        new NoticeDialog(R.string.menses_booth_title_bar_tips, 0, 0, 0)
                .show(controller.get().getSupportFragmentManager(), "notice");
        controller.get().getSupportFragmentManager().executePendingTransactions();

        controller.recreate();

        NoticeDialog restored = (NoticeDialog) controller.get().getSupportFragmentManager().findFragmentByTag("notice");
        TextView title = (TextView) restored.getDialog().findViewById(R.id.tv_title);
        assertEquals(controller.get().getString(R.string.menses_booth_title_bar_tips), title.getText().toString());
    }

    @Test
    public void showAfterTheScreenSavedItsStateIsDropped() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.pause().saveInstanceState(new Bundle()).stop();
        FragmentManager fm = controller.get().getSupportFragmentManager();
        NoticeDialog dialog = new NoticeDialog(R.string.menses_booth_title_bar_tips, 0, 0, 0);

        dialog.show(fm, "notice");

        assertFalse(dialog.isAdded());
        assertNull(fm.findFragmentByTag("notice"));
    }
}
