package com.pingan.papd.ui.activities.room;

import com.ixrovo.hm.sdk.android.entity.DoctorProfile;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

/** The doctor of the room: his details fill the header, then the room is joined. */
final class DoctorDetailCallback implements OnResponseListener<DoctorProfile> {
    final ConsultingRoomActivity activity;
    final long doctorId;

    DoctorDetailCallback(ConsultingRoomActivity activity, long doctorId) {
        this.activity = activity;
        this.doctorId = doctorId;
    }

    @Override
    public void onComplete(boolean isSuccess, DoctorProfile profile, int code, String msg) {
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
