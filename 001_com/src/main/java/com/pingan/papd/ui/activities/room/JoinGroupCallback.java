package com.pingan.papd.ui.activities.room;

import com.ixrovo.hm.sdk.android.listener.OnJoinTempGroupListener;

/** Joined the doctor's room: both tabs can be used; a failure is shown as a toast. */
final class JoinGroupCallback implements OnJoinTempGroupListener {
    final ConsultingRoomActivity activity;

    JoinGroupCallback(ConsultingRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean isSuccess, Object data, int code, String msg) {
        if (isSuccess) {
            activity.groupRadio.setEnabled(true);
            activity.privateRadio.setEnabled(true);
        } else {
            activity.showErrorToast(code);
        }
    }

    @Override
    public void onInernError(int code, String msg) {
        activity.showErrorToast(code);
    }
}
