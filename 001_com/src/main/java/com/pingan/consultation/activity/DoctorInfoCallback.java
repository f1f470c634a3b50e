package com.pingan.consultation.activity;

import android.view.View;

import com.google.gson.Gson;
import com.ixrovo.hm.sdk.android.listener.NormalResponseListener;
import com.pingan.api.model.entity.DoctorInfo;
import com.pingan.net.api.response.DoctorInfoResponse;

import java.util.Collections;

/**
 * The doctor of a doctor inquiry read from the gateway: shown in the form's doctor row when the
 * form has one.
 */
class DoctorInfoCallback implements NormalResponseListener {

    final InquiryMessageActivity activity;

    DoctorInfoCallback(InquiryMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean isSuccess, Object data, int code, String msg) {
        if (activity.isFinishing() || activity.doctorAdapter == null || !isSuccess || !(data instanceof DoctorInfoResponse)) {
            return;
        }
        DoctorInfo doctor = new Gson().fromJson(((DoctorInfoResponse) data).getResult(), DoctorInfo.class);
        if (doctor != null) {
            activity.doctorAdapter.setData(Collections.singletonList(doctor));
            activity.doctorListLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onInernError(int code, String msg) {
    }
}
