package com.pingan.papd.ui.activities;

import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

/**
 * The doctor the question goes to: his picture heads the form.
 */
final class QuestionDoctorCallback implements OnResponseListener<Object> {
    private final QuestionActivity activity;

    QuestionDoctorCallback(QuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
        if (isSuccess && obj instanceof DoctorInfo && !activity.isFinishing()) {
            activity.doctorProfile = ImControlActivity.toDoctorProfile((DoctorInfo) obj);
            activity.showDoctorAvatar(activity.doctorProfile);
        }
    }

    @Override
    public void onInernError(int code, String msg) {
    }
}
