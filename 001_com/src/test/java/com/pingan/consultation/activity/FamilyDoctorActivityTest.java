package com.pingan.consultation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.pingan.consultation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The family doctor page as the route table opens it for a user with no bound doctor: it lists the
 * services, the bind button opens the doctor list in NOT_BIND mode, and a BIND answer reopens the
 * list in bind mode and closes the page. The rebind page (personal centre) hands over to it.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyDoctorActivityTest {

    @Test
    public void bindOpensTheDoctorListAndABindAnswerMovesOn() {
        ActivityController<FamilyDoctorActivity> controller = Robolectric.buildActivity(FamilyDoctorActivity.class).setup();
        FamilyDoctorActivity activity = controller.get();
        String[] desc = activity.getResources().getStringArray(R.array.famil_doctor);
        assertEquals(desc[0], ((TextView) activity.findViewById(R.id.tv_text1)).getText().toString());
        assertEquals(desc[5], ((TextView) activity.findViewById(R.id.tv_text6)).getText().toString());

        activity.findViewById(R.id.bt_start_bind).performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
        assertNotNull(forResult);
        assertEquals(RecommendFamilyDoctorsActivity.class.getName(), forResult.intent.getComponent().getClassName());
        assertEquals("NOT_BIND", forResult.intent.getStringExtra("novice_guide"));

        // a cancelled answer leaves the page open
        shadow.receiveResult(forResult.intent, Activity.RESULT_CANCELED, new Intent().putExtra("novice_guide", "BIND"));
        assertTrue(!activity.isFinishing());

        shadow.receiveResult(forResult.intent, Activity.RESULT_OK, new Intent().putExtra("novice_guide", "BIND"));
        Intent next = shadow.getNextStartedActivity();
        assertEquals(RecommendFamilyDoctorsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("BIND", next.getStringExtra("novice_guide"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rebindOpensTheFamilyDoctorPageAndCloses() {
        FamilyDoctorRebindActivity activity = Robolectric.buildActivity(FamilyDoctorRebindActivity.class).setup().get();

        activity.findViewById(R.id.btn_rebind).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(FamilyDoctorActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
