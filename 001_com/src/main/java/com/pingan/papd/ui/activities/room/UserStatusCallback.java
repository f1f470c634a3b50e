package com.pingan.papd.ui.activities.room;

import android.view.View;

import com.ixrovo.hm.sdk.android.entity.UserStatus;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.papd.ui.activities.ImControlActivity;

/**
 * The user's consult state: while he waits in this doctor's queue his place is polled and
 * shown; otherwise the queue hint stays hidden.
 */
final class UserStatusCallback implements OnResponseListener<Object> {
    final ConsultingRoomActivity activity;

    UserStatusCallback(ConsultingRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
        // The status comes as the answer's JSON text.
        UserStatus status = isSuccess ? ImControlActivity.toUserStatus(obj) : null;
        if (status == null) {
            return;
        }
        activity.statusView.setEnabled(true);
        if ("IN_QUEUE".equals(status.consultingStatus) && status.doctorId == activity.getDoctorId()) {
            activity.queueIndexMode = true;
            activity.queueView.setVisibility(View.VISIBLE);
            activity.startPolling(status.dialogue);
        } else {
            activity.queueIndexMode = false;
            activity.stopPolling();
        }
    }

    @Override
    public void onInernError(int code, String msg) {
    }
}
