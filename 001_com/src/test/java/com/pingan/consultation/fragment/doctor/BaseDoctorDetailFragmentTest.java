package com.pingan.consultation.fragment.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.pingan.consultation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The doctor page frame, put in its host's container as the doctor page puts it: the list with the
 * doctor header shows, the bottom bar is hidden, and the back control closes the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseDoctorDetailFragmentTest {

    @Test
    public void frameShowsWithoutBottomBarAndBackClosesThePage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaseDoctorDetailFragment fragment = new BaseDoctorDetailFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment, "tag").commitNow();

        View root = fragment.getView();
        assertEquals(View.GONE, root.findViewById(R.id.ll_bottom).getVisibility());
        assertTrue(fragment.listView.getRefreshableView() != null);

        root.findViewById(R.id.ll_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
