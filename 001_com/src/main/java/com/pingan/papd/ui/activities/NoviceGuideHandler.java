package com.pingan.papd.ui.activities;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.util.LocalUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Main-thread handler of NoviceGuideActivity. what 1 carries the doctors to show; what 2 carries
 * an optional toast text and closes the guide. Both hide the loading dialog first.
 */
class NoviceGuideHandler extends Handler {

    static final int MSG_DOCTORS = 1;
    static final int MSG_CLOSE = 2;

    final WeakReference<NoviceGuideActivity> activityRef;

    NoviceGuideHandler(NoviceGuideActivity activity) {
        super(Looper.getMainLooper());
        this.activityRef = new WeakReference<NoviceGuideActivity>(activity);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        NoviceGuideActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case MSG_DOCTORS:
                activity.doctors = (ArrayList<DoctorInfo>) msg.obj;
                activity.hideLoadingDialog();
                activity.showDoctors(activity.doctors);
                break;
            case MSG_CLOSE:
                activity.hideLoadingDialog();
                if (msg.obj != null) {
                    LocalUtils.showToast(activity, (String) msg.obj);
                }
                activity.finish();
                break;
            default:
                break;
        }
    }
}
