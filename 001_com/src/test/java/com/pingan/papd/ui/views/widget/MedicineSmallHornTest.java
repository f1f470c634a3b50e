package com.pingan.papd.ui.views.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.DoctorHallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The shop's small horn: its notices turn up one by one every four seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class MedicineSmallHornTest {

    private static List<RCShowcase> showcases(String... summaries) {
        List<RCShowcase> list = new ArrayList<RCShowcase>();
        for (String summary : summaries) {
            RCShowcase showcase = new RCShowcase();
            showcase.summary = summary;
            list.add(showcase);
        }
        return list;
    }

    private static String shown(MedicineSmallHorn horn) {
        String shown = "";
        for (int i = 0; i < horn.getChildCount(); i++) {
            View item = horn.getChildAt(i);
            if (item.getVisibility() == View.VISIBLE) {
                shown += ((TextView) item.findViewById(R.id.tv_notice)).getText();
            }
        }
        return shown;
    }

    private static void waitATurn() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4700));
    }

    @Test
    public void aTapAfterTwoTurnsOpensTheNoticeShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MedicineSmallHorn horn = new MedicineSmallHorn(activity);
        activity.setContentView(horn);
        List<RCShowcase> list = showcases("a0", "a1", "a2");
        list.get(0).operation = "FAMOUS_DOC_LIST";
        list.get(2).operation = "DEPARTMENT_LIST";
        horn.setData(list);
        waitATurn();
        waitATurn();

        assertEquals("a2", shown(horn));
        horn.performClick();
        assertEquals(DoctorHallActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewListTurnsItsOwnNotices() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MedicineSmallHorn horn = new MedicineSmallHorn(activity);
        activity.setContentView(horn);
        horn.setData(showcases("a0", "a1", "a2"));
        waitATurn();

        horn.setData(showcases("b0", "b1", "b2"));
        assertEquals("b0", shown(horn));
        waitATurn();

        assertEquals("b1", shown(horn));
    }
}
