package com.pingan.consultation.doctor;

import android.content.Context;

import com.ixrovo.hm.sdk.android.entity.ChooseDoctorQuery;
import com.ixrovo.hm.sdk.android.entity.ConsultFeatures;

/**
 * The consult chat's doctor: the consultation with the doctor the query names, and whether a
 * prescription was written in a consultation.
 */
public interface ChooseDoctorPresenter {
    void chooseDoctor(Context context, ChooseDoctorQuery query, ConsultFeatures consultFeatures);

    void checkPrescription(long consultId);

    void release();
}
