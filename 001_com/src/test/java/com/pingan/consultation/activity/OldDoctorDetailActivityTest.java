package com.pingan.consultation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The older doctor page, opened by its intent (doctor_id, from_user_collect): without a doctor it
 * says so and closes; opened from the user's collection, back returns to the main screen's tab 1.
 */
@RunWith(RobolectricTestRunner.class)
public class OldDoctorDetailActivityTest {

    @Test
    public void withoutADoctorItClosesAndFromTheCollectionBackOpensTheMainTab() {
        OldDoctorDetailActivity none = Robolectric.buildActivity(OldDoctorDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OldDoctorDetailActivity.class)).setup().get();
        assertTrue(none.isFinishing());
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OldDoctorDetailActivity.class)
                .putExtra("doctor_id", 7301L).putExtra("from_user_collect", true);
        OldDoctorDetailActivity page = Robolectric.buildActivity(OldDoctorDetailActivity.class, intent).setup().get();
        assertTrue(!page.isFinishing());
        page.onBackPressed();
        Intent main = shadowOf(page).getNextStartedActivity();
        assertEquals("com.pingan.papd.ui.activities.MainActivityNew", main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("extra_tab_index", -1));
        assertTrue(page.isFinishing());
    }
}
