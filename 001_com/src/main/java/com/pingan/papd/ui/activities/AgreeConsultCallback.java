package com.pingan.papd.ui.activities;

import android.content.Context;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

/**
 * Answer of agreeing to the doctor's call: the consult starts, with its timer.
 */
final class AgreeConsultCallback implements OnResponseListener<Object> {
    private final ImControlActivity activity;
    private final Context context;

    AgreeConsultCallback(ImControlActivity activity, Context context) {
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
            activity.popClickUtil.closePop();
            activity.startConsultTimer();
            activity.popClickUtil.showBottomView(activity.getChatBottomView());
        } else {
            activity.handleErrorCode(context, code, 0);
        }
    }

    @Override
    public void onInernError(int code, String msg) {
        onComplete(false, null, code, msg);
    }
}
