package com.pingan.papd.ui.activities;

import com.ixrovo.hm.sdk.android.entity.FamousDoctorInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.util.LocalUtils;

/**
 * Answer of the famous doctor detail request of FamousDoctorsDetailActivity: a detail fills the
 * screen; a failure shows the gateway's message.
 */
class FamousDoctorDetailCallback implements OnResponseListener<FamousDoctorInfo> {

    private final FamousDoctorsDetailActivity activity;

    FamousDoctorDetailCallback(FamousDoctorsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean isSuccess, FamousDoctorInfo info, int code, String msg) {
        if (activity.isFinishing()) {
            return;
        }
        activity.hideLoadingDialog();
        if (isSuccess && info != null) {
            activity.famousDoctor = info;
            activity.fillDetails();
        } else if (!isSuccess && msg != null) {
            LocalUtils.showToast(activity, msg);
        }
    }

    @Override
    public void onInernError(int code, String msg) {
        if (activity.isFinishing()) {
            return;
        }
        activity.hideLoadingDialog();
        if (msg != null) {
            LocalUtils.showToast(activity, msg);
        }
    }
}
