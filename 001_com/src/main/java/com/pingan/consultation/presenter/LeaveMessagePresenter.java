package com.pingan.consultation.presenter;

import android.content.Context;

import com.ixrovo.hm.sdk.android.entity.ChiefComplaintExtendParam;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintParam;
import com.ixrovo.hm.sdk.android.entity.ConsultFeatures;

/**
 * Submits a message left for a doctor as the chief complaint of a consultation with him.
 */
public interface LeaveMessagePresenter {
    void submit(Context context, long doctorId, ConsultFeatures features, ChiefComplaintParam param,
                ChiefComplaintExtendParam extendParam);

    void release();
}
