package com.pingan.consultation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.ConsultServiceType;
import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.pingan.consultation.R;

/**
 * The service step of a consultation for a chief complaint: opened by ChoiceQuestionerActivity
 * with the patient's map (under ChoiceQuestionerActivity's class name) that also holds the
 * complaint and the doctor chosen for it; shows for whom and with which doctor, and lets the user
 * choose the service: a consultation of the type the doctor was chosen for, or a message left for
 * him. Its commit asks for that consultation with the doctor, the complaint and the patient.
 */
public class ChoiceServiceActivity extends BaseUserInfoActivity {
    public static final String CHIEF_COMPLAINT_PARAM_KEY = "chief_complaint_param";
    public static final String CHIEF_DOCTOR_KEY = "chief_doctor";

    ConsultingContext.ConsultationDoctor doctor;
    RadioGroup services;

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
        Object chosen = value(CHIEF_DOCTOR_KEY);
        doctor = chosen instanceof ConsultingContext.ConsultationDoctor ? (ConsultingContext.ConsultationDoctor) chosen : null;
        String doctorName = doctor != null && doctor.doctorInfo != null ? doctor.doctorInfo.name : "";
        ((TextView) findViewById(R.id.cs_doctor)).setText(doctorName);
        services = (RadioGroup) findViewById(R.id.cs_services);
        addService(R.string.cs_service_consult, doctor != null && doctor.consultType > 0 ? doctor.consultType
                : ConsultServiceType.GUIDING_DOCTOR.ordinalType);
        addService(R.string.cs_service_leave, ConsultServiceType.OFFLINE_INNER_DOCTOR.ordinalType);
        services.check(services.getChildAt(0).getId());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_choice_service;
    }

    @Override
    protected int getTitleId() {
        return R.string.choice_service_title;
    }

    private void addService(int textId, int serviceType) {
        RadioButton button = new RadioButton(this);
        button.setId(android.view.View.generateViewId());
        button.setText(textId);
        button.setTag(serviceType);
        services.addView(button);
    }

    /** The chosen service with the doctor chosen for the complaint. */
    @Override
    protected void submit() {
        if (doctor == null || doctor.doctorInfo == null) {
            super.submit();
            return;
        }
        RadioButton checked = (RadioButton) findViewById(services.getCheckedRadioButtonId());
        serveConsult(doctor.doctorInfo.doctorId, doctor.doctorInfo.name, (Integer) checked.getTag());
    }
}
