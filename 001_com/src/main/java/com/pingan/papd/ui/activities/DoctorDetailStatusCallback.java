package com.pingan.papd.ui.activities;

import android.content.Context;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.entity.DoctorProfile;
import com.ixrovo.hm.sdk.android.entity.UserStatus;

/**
 * Answer of the page doctor's details with his status: the doctor is kept and the user's status is checked against him.
 */
final class DoctorDetailStatusCallback implements OnResponseListener<Object> {
    private final ImControlActivity activity;
    private final Context context;
    private final UserStatus status;
    private final long orderId;

    DoctorDetailStatusCallback(ImControlActivity activity, Context context, UserStatus status, long orderId) {
        this.activity = activity;
        this.context = context;
        this.status = status;
        this.orderId = orderId;
    }

    @Override
    public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
        activity.dismissLoadingDialog();
        if (activity.isFinishing()) {
            return;
        }
        if (isSuccess) {
            DoctorInfo info = (DoctorInfo) obj;
            DoctorProfile profile = ImControlActivity.toDoctorProfile(info);
            if (profile != null) {
                activity.doctorProfile = profile;
                activity.onDoctorProfileLoaded(profile);
                activity.checkStatusDifferDoctor(context, status,
                        info.userOnlineStatusEnums == null ? "" : info.userOnlineStatusEnums);
            }
        } else {
            activity.handleErrorCode(context, code, 0);
        }
    }

    @Override
    public void onInernError(int code, String msg) {
        onComplete(false, null, code, msg);
    }
}
