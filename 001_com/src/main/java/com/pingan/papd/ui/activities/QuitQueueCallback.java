package com.pingan.papd.ui.activities;

import android.content.Context;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

/**
 * Answer of leaving the queue: in the clearing mode (1) the next blocking state is cleared; otherwise the status is reloaded.
 */
final class QuitQueueCallback implements OnResponseListener<Object> {
    private final ImControlActivity activity;
    private final int errorCode;
    private final Context context;
    private final String doctorName;

    QuitQueueCallback(ImControlActivity activity, int errorCode, Context context, String doctorName) {
        this.activity = activity;
        this.errorCode = errorCode;
        this.context = context;
        this.doctorName = doctorName;
    }

    @Override
    public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
        activity.dismissLoadingDialog();
        if (activity.isFinishing()) {
            return;
        }
        if (isSuccess) {
            activity.popClickUtil.closePop();
            activity.fetchUserStatus(context, errorCode == 1 ? 2 : 1);
        } else {
            activity.handleErrorCode(context, code, errorCode);
        }
    }

    @Override
    public void onInernError(int code, String msg) {
        onComplete(false, null, code, msg);
    }
}
