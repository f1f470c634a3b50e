package com.pingan.papd.ui.activities;

import android.content.Context;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.entity.UserStatus;

/**
 * Answer of the user's consult status: kept on the screen and handed on with the follow-up asked for.
 */
final class UserStatusCallback2 implements OnResponseListener<Object> {
    private final ImControlActivity activity;
    private final Context context;
    private final int operationType;

    UserStatusCallback2(ImControlActivity activity, Context context, int operationType) {
        this.activity = activity;
        this.context = context;
        this.operationType = operationType;
    }

    @Override
    public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
        activity.dismissLoadingDialog();
        if (activity.isFinishing()) {
            return;
        }
        if (isSuccess) {
            UserStatus status = ImControlActivity.toUserStatus(obj);
            if (status != null) {
                activity.userStatus = status;
                activity.handleUserStatus(context, status, operationType);
            }
        } else {
            activity.handleErrorCode(context, code, 0);
        }
    }

    @Override
    public void onInernError(int code, String msg) {
        onComplete(false, null, code, msg);
    }
}
