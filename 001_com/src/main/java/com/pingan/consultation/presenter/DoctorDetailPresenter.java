package com.pingan.consultation.presenter;

import android.content.Context;

import com.ixrovo.hm.sdk.android.entity.ConsultFeatures;

/**
 * Loads the consulting context of the doctor a profile page shows.
 */
public interface DoctorDetailPresenter {
    void requestConsultingContext(Context context, long doctorId, ConsultFeatures consultFeatures);

    void release();
}
