package com.pingan.papd.ui.activities;

import android.content.Context;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

/**
 * Answer of the doctor's queue length: the queue pop-up shows how many wait before the user.
 */
final class QueueLengthCallback implements OnResponseListener<Object> {
    private final ImControlActivity activity;
    private final Context context;

    QueueLengthCallback(ImControlActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
        activity.dismissLoadingDialog();
        if (activity.isFinishing()) {
            return;
        }
        if (isSuccess) {
            activity.showQueue(context, ImControlActivity.toInt(obj));
        } else {
            activity.handleErrorCode(context, code, 0);
        }
    }

    @Override
    public void onInernError(int code, String msg) {
        onComplete(false, null, code, msg);
    }
}
