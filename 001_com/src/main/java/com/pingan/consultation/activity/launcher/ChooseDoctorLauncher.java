package com.pingan.consultation.activity.launcher;

import android.content.Context;
import android.content.Intent;

import com.ixrovo.hm.sdk.android.entity.ChiefComplaintExtendParam;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintParam;
import com.ixrovo.hm.sdk.android.entity.ChooseDoctorQuery;
import com.ixrovo.hm.sdk.android.entity.ConsultFeatures;

/**
 * Starts the choice of a doctor for a complaint: the patient screen (ChoiceQuestionerActivity,
 * named by class as the consult factories name the screens they open) with the query that chooses
 * the doctor, the consult features and the complaint.
 */
public class ChooseDoctorLauncher {

    public static Intent buildIntent(Context context, ChooseDoctorQuery chooseQuery, int serviceType, ConsultFeatures features,
                                     ChiefComplaintParam chiefComplaint, ChiefComplaintExtendParam chiefComplaintExtend) {
        Intent intent = new Intent().setClassName(context, "com.pingan.consultation.activity.ChoiceQuestionerActivity");
        intent.putExtra("key_choose_doctor_query", chooseQuery);
        intent.putExtra("service_type", serviceType);
        intent.putExtra("key_consult_feature", features);
        intent.putExtra("chief_complaint_param", chiefComplaint);
        intent.putExtra("chief_complaint_extend_param", chiefComplaintExtend);
        return intent;
    }
}
