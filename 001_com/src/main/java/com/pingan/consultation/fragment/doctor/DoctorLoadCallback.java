package com.pingan.consultation.fragment.doctor;

import android.os.Message;

import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;

/** The doctor page loader's answers (DoctorDetailLoader.load): 1052 the context, 1051 a failure's text. */
class DoctorLoadCallback implements NoLeakHandler.HandlerCallback {
    private final BaseDoctorDetailFragment fragment;

    DoctorLoadCallback(BaseDoctorDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        if (msg.what == 1052) {
            fragment.onDoctorLoaded((ConsultingContext) msg.obj);
        } else if (msg.what == 1051) {
            fragment.onDoctorFailed((String) msg.obj);
        }
    }
}
