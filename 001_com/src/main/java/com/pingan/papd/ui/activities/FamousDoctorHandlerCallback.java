package com.pingan.papd.ui.activities;

import android.os.Message;

import com.ixrovo.hm.sdk.android.entity.FamousDoctorInfo;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;

/**
 * Message callback of FamousDoctorsDetailActivity: a message that carries a famous doctor's
 * detail fills the screen with it.
 */
class FamousDoctorHandlerCallback implements NoLeakHandler.HandlerCallback {

    private final FamousDoctorsDetailActivity activity;

    FamousDoctorHandlerCallback(FamousDoctorsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideLoadingDialog();
        if (msg.obj instanceof FamousDoctorInfo) {
            activity.famousDoctor = (FamousDoctorInfo) msg.obj;
            activity.fillDetails();
        }
    }
}
