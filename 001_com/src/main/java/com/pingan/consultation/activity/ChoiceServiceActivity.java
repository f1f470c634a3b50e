package com.pingan.consultation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.pingan.im.ui.activity.BaseActivity;

import java.util.Map;

/**
 * The service step of a consultation for a chief complaint: opened by ChoiceQuestionerActivity
 * with the patient's map (under ChoiceQuestionerActivity's class name) that also holds the
 * complaint and the doctor chosen for it; shows for whom and with which doctor.
 */
public class ChoiceServiceActivity extends BaseActivity {
    public static final String CHIEF_COMPLAINT_PARAM_KEY = "chief_complaint_param";
    public static final String CHIEF_DOCTOR_KEY = "chief_doctor";

    public static Intent newIntent(Context context, Intent data) {
        Intent intent = new Intent(context, ChoiceServiceActivity.class);
        if (data != null) {
            intent.putExtras(data);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        Map<?, ?> param = (Map<?, ?>) getIntent().getSerializableExtra(ChoiceQuestionerActivity.class.getName());
        if (param != null) {
            Object doctor = param.get(CHIEF_DOCTOR_KEY);
            String doctorName = doctor instanceof ConsultingContext.ConsultationDoctor
                    && ((ConsultingContext.ConsultationDoctor) doctor).doctorInfo != null
                    ? ((ConsultingContext.ConsultationDoctor) doctor).doctorInfo.name : "";
            text.setText(param.get(ChoiceQuestionerActivity.NAME_KEY) + " / " + doctorName);
        }
        setContentView(text);
    }
}
