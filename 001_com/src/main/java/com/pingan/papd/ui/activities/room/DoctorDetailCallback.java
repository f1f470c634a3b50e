package com.pingan.papd.ui.activities.room;

import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.entity.DoctorProfile;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.papd.ui.activities.ImControlActivity;

/** The doctor of the room: his details fill the header, then the room is joined. */
final class DoctorDetailCallback implements OnResponseListener<Object> {
    final ConsultingRoomActivity activity;
    final long doctorId;

    DoctorDetailCallback(ConsultingRoomActivity activity, long doctorId) {
        this.activity = activity;
        this.doctorId = doctorId;
    }

    @Override
    public void onComplete(boolean isSuccess, Object answer, int code, String msg) {
        // The details come as a DoctorInfo; the room keeps the doctor as a DoctorProfile.
        DoctorProfile profile = answer instanceof DoctorInfo ? ImControlActivity.toDoctorProfile((DoctorInfo) answer) : null;
        activity.hideLoading();
        if (activity.isFinishing()) {
            return;
        }
        if (!isSuccess || profile == null) {
            activity.showErrorToast(code);
            activity.showRetry(null);
            return;
        }
        activity.doctorProfile = profile;
        activity.statusView.setEnabled(true);
        activity.avatarView.setEnabled(true);
        activity.updateViews();
        activity.joinTempGroup(activity.getRoomId());
    }

    @Override
    public void onInernError(int code, String msg) {
        activity.hideLoading();
        activity.showErrorToast(code);
        activity.showRetry(null);
    }
}
