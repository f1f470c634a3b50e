package com.pingan.papd.ui.activities;

import android.content.Context;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.entity.ConsultProfile;

/**
 * Answer of joining the doctor's queue with the filled question: the question is kept as the chat's first messages and the chat opens.
 */
final class JoinConfirmQueueCallback implements OnResponseListener<Object> {
    private final ImControlActivity activity;
    private final Context context;
    private final ConsultProfile consultProfile;
    private final long doctorId;
    private final String doctorName;

    JoinConfirmQueueCallback(ImControlActivity activity, Context context, ConsultProfile consultProfile, long doctorId, String doctorName) {
        this.activity = activity;
        this.context = context;
        this.consultProfile = consultProfile;
        this.doctorId = doctorId;
        this.doctorName = doctorName;
    }

    @Override
    public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
        activity.dismissLoadingDialog();
        if (activity.isFinishing()) {
            return;
        }
        if (isSuccess) {
            long now = System.currentTimeMillis();
            ImControlActivity.addConsultProfileMessages(activity, consultProfile, now, now + 1, doctorId);
            activity.openChatDetail(context, doctorId, doctorName);
        } else {
            activity.handleErrorCode(context, code, 1);
        }
    }

    @Override
    public void onInernError(int code, String msg) {
        onComplete(false, null, code, msg);
    }
}
