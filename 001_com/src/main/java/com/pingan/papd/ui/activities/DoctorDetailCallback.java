package com.pingan.papd.ui.activities;

import android.os.Message;

import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

import java.util.ArrayList;

/**
 * Answer of the bound doctor's details for NoviceGuideActivity: the doctor is shown alone, an
 * error closes the guide with the server's message.
 */
final class DoctorDetailCallback implements OnResponseListener<Object> {
    private final NoviceGuideActivity activity;

    DoctorDetailCallback(NoviceGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
        if (isSuccess && obj instanceof DoctorInfo) {
            ArrayList<DoctorInfo> doctors = new ArrayList<DoctorInfo>();
            doctors.add((DoctorInfo) obj);
            Message.obtain(activity.handler, NoviceGuideHandler.MSG_DOCTORS, doctors).sendToTarget();
        } else {
            Message.obtain(activity.handler, NoviceGuideHandler.MSG_CLOSE, msg).sendToTarget();
        }
    }

    @Override
    public void onInernError(int code, String msg) {
        onComplete(false, null, code, msg);
    }
}
