package com.pingan.papd.ui.activities;

import android.content.Context;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

/**
 * Answer of a message left for an offline doctor: the time is kept so the hint is not shown again within 12 hours.
 */
final class LeaveMessageCallback implements OnResponseListener<Object> {
    private final ImControlActivity activity;
    private final String content;
    private final long userId;
    private final Context context;

    LeaveMessageCallback(ImControlActivity activity, String content, long userId, Context context) {
        this.activity = activity;
        this.content = content;
        this.userId = userId;
        this.context = context;
    }

    @Override
    public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
        activity.dismissLoadingDialog();
        if (activity.isFinishing()) {
            return;
        }
        if (isSuccess) {
            activity.securePrefUtil.saveLeaveMessageTime(context, activity.doctorId, userId);
            activity.popClickUtil.showLeaveAlready();
        } else {
            activity.handleErrorCode(context, code, 0);
        }
    }

    @Override
    public void onInernError(int code, String msg) {
        onComplete(false, null, code, msg);
    }
}
