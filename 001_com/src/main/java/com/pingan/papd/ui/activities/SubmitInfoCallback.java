package com.pingan.papd.ui.activities;

import android.content.Context;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

/**
 * Answer of the info post (e.g. rejecting the doctor's call): in the clearing mode (1) the user status is checked again; otherwise the status is reloaded.
 */
final class SubmitInfoCallback implements OnResponseListener<Object> {
    private final ImControlActivity activity;
    private final String id;
    private final int errorCode;
    private final Context context;
    private final String content;

    SubmitInfoCallback(ImControlActivity activity, String id, int errorCode, Context context, String content) {
        this.activity = activity;
        this.id = id;
        this.errorCode = errorCode;
        this.context = context;
        this.content = content;
    }

    @Override
    public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
        activity.dismissLoadingDialog();
        if (activity.isFinishing()) {
            return;
        }
        if (activity.postInfoListener != null) {
            activity.postInfoListener.doPost(content, isSuccess, id, 0L);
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
