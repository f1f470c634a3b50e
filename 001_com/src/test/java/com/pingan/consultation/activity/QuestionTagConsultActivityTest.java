package com.pingan.consultation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.SourceFromMask;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintParam;
import com.ixrovo.hm.sdk.android.entity.ChooseDoctorQuery;
import com.ixrovo.hm.sdk.android.entity.ConsultFeatures;
import com.pingan.consultation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The tag consult screen started by its own intent (tags as JSON, department code, subject,
 * button text): it shows the tags with the preselected one checked; submitting with no tag only
 * asks for one, with tags it opens the doctor chooser for the department with the tags as the
 * complaint, and the chooser's OK closes it. A screen without department code closes at once.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionTagConsultActivityTest {

    private static final String TAGS = "[{\"title\":\"头痛\",\"status\":0},{\"title\":\"发热\",\"status\":1}]";

    @Test
    public void theTagsGoToTheDoctorChooserOfTheDepartment() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = QuestionTagConsultActivity.newIntent(app, TAGS, 12L, "儿科咨询", "去问医生");
        QuestionTagConsultActivity activity = Robolectric.buildActivity(QuestionTagConsultActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertEquals("去问医生", ((Button) activity.findViewById(R.id.btn_tag_submit)).getText().toString());

        GridView grid = (GridView) activity.findViewById(R.id.gv_tag_health);
        assertEquals(2, grid.getAdapter().getCount());
        CheckBox first = (CheckBox) grid.getAdapter().getView(0, null, grid).findViewById(R.id.tag);
        CheckBox second = (CheckBox) grid.getAdapter().getView(1, null, grid).findViewById(R.id.tag);
        assertEquals("头痛", first.getText().toString());
        assertFalse(first.isChecked());
        assertTrue(second.isChecked());

        // unchecking the preselected tag leaves nothing to submit
        second.setChecked(false);
        activity.findViewById(R.id.btn_tag_submit).performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertNull(shadow.getNextStartedActivityForResult());
        assertEquals("请选择您所对应的症状标签", ShadowToast.getTextOfLatestToast());

        first.setChecked(true);
        second.setChecked(true);
        activity.findViewById(R.id.btn_tag_submit).performClick();
        ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
        assertEquals(ChoiceQuestionerActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(QuestionTagConsultActivity.requestCode, next.requestCode);
        ChooseDoctorQuery query = (ChooseDoctorQuery) next.intent.getSerializableExtra("key_choose_doctor_query");
        assertEquals("12", query.chooseKey);
        assertEquals(SourceFromMask.ConsultChannelFeature.DEPTCODE_CONSULT.getMask(), query.chooseFeature);
        ConsultFeatures features = (ConsultFeatures) next.intent.getSerializableExtra("key_consult_feature");
        assertEquals(SourceFromMask.getDefaultSourceFromMask(SourceFromMask.ConsultChannelFeature.DEPTCODE_CONSULT.getMask()),
                features.sourceFromMask);
        ChiefComplaintParam complaint = (ChiefComplaintParam) next.intent.getSerializableExtra("chief_complaint_param");
        assertTrue(complaint.description, complaint.description.contains("头痛,发热"));

        shadow.receiveResult(next.intent, Activity.RESULT_OK, new Intent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noDepartmentClosesTheScreen() {
        Intent intent = QuestionTagConsultActivity.newIntent(RuntimeEnvironment.getApplication(), TAGS, 0L, "儿科咨询", null);
        assertTrue(Robolectric.buildActivity(QuestionTagConsultActivity.class, intent).setup().get().isFinishing());
    }
}
