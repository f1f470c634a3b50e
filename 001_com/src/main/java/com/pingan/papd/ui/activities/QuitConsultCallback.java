package com.pingan.papd.ui.activities;

import android.content.Context;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

/**
 * Answer of ending the consult: the timer stops; in the clearing mode (1) the next blocking state is cleared, otherwise the rating is offered.
 */
final class QuitConsultCallback implements OnResponseListener<Object> {
    private final ImControlActivity activity;
    private final int quitType;
    private final Context context;

    QuitConsultCallback(ImControlActivity activity, int quitType, Context context) {
        this.activity = activity;
        this.quitType = quitType;
        this.context = context;
    }

    @Override
    public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
        activity.dismissLoadingDialog();
        if (activity.isFinishing()) {
            return;
        }
        if (isSuccess) {
            activity.stopConsultTimer();
            if (quitType == 1) {
                activity.fetchUserStatus(context, 2);
            } else {
                activity.showEvaluater(context);
            }
        } else {
            activity.handleErrorCode(context, code, quitType);
        }
    }

    @Override
    public void onInernError(int code, String msg) {
        onComplete(false, null, code, msg);
    }
}
