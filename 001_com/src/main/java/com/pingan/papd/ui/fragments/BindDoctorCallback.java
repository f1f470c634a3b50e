package com.pingan.papd.ui.fragments;

import android.os.Message;

import com.ixrovo.hm.sdk.android.listener.OnDoBindDoctorLisener;

/**
 * Answer of hm.bindDoctor for AdviserFragment: a bound doctor goes on to the profile refresh, a
 * refusal or an error is shown.
 */
class BindDoctorCallback implements OnDoBindDoctorLisener {
    private final AdviserFragment fragment;

    BindDoctorCallback(AdviserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(boolean isSuccess, Object data, int code, String msg) {
        if (isSuccess && Boolean.TRUE.equals(data)) {
            Message.obtain(fragment.handler, MessageHandler.MSG_BOUND).sendToTarget();
        } else {
            Message.obtain(fragment.handler, MessageHandler.MSG_FAILED, msg).sendToTarget();
        }
    }

    @Override
    public void onInernError(int code, String msg) {
        Message.obtain(fragment.handler, MessageHandler.MSG_FAILED, msg).sendToTarget();
    }
}
