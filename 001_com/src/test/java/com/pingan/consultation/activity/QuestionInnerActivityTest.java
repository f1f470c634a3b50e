package com.pingan.consultation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.ConsultType;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintParam;
import com.ixrovo.hm.sdk.android.entity.UserArchive;
import com.pingan.cache.JsonCache;
import com.pingan.consultation.R;
import com.pingan.consultation.helper.ConsultIntentFactory;
import com.pingan.consultation.model.ConsultingSkipModel;

import org.fentanex.util.JsonMapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The question form as a doctor page opens it (ConsultIntentFactory.createQuestionIntent): it
 * shows the complaint it was given, takes the patient chosen on the patient list (request 1001),
 * and the title's submit stores the filled complaint.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionInnerActivityTest {

    @Test
    public void theFormTakesTheComplaintAndThePatientAndSubmits() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConsultingSkipModel model = new ConsultingSkipModel();
        model.doctorId = 9L;
        model.doctorName = "刘医生";
        model.chiefComplaintParam = new ChiefComplaintParam();
        model.chiefComplaintParam.description = "头痛三天";
        Intent intent = ConsultIntentFactory.createQuestionIntent(app, ConsultType.SPECIALIST, model);

        QuestionInnerActivity activity = Robolectric.buildActivity(QuestionInnerActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertEquals(9L, activity.getTargetId());
        assertEquals("头痛三天", activity.getComment());

        // the patient list answers the chosen archive as JSON
        UserArchive archive = new UserArchive();
        archive.userId = 77L;
        archive.nick = "王立";
        archive.gender = "MALE";
        archive.birthday = 631152000000L;
        activity.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("json", JsonMapper.pojo2json(archive)));
        String patient = ((TextView) activity.findViewById(R.id.tv_patient_info)).getText().toString();
        assertTrue(patient, patient.startsWith("王立") && patient.contains("男"));

        activity.findViewById(R.id.tv_right).performClick();

        JsonCache<ChiefComplaintParam> cache = new JsonCache<ChiefComplaintParam>(app);
        ChiefComplaintParam stored = null;
        long end = System.currentTimeMillis() + 5000;
        while (stored == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            stored = cache.loadSync("ChiefComplaintParam_cache", ChiefComplaintParam.class);
        }
        assertNotNull(stored);
        assertEquals("头痛三天", stored.description);
        assertEquals(77L, stored.patientUserId);
        assertEquals("王立", stored.patientName);
        assertTrue(stored.age > 12 * 30);
    }
}
