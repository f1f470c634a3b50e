package com.pingan.papd.ui.activities;

import android.content.Context;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.entity.CheckResult;

/**
 * Answer of the consult's price check: the begin-consult pop-up shows what the consult costs.
 */
final class ClinicCreditsCallback2 implements OnResponseListener<Object> {
    private final ImControlActivity activity;
    private final int errorCode;
    private final Context context;

    ClinicCreditsCallback2(ImControlActivity activity, int errorCode, Context context) {
        this.activity = activity;
        this.errorCode = errorCode;
        this.context = context;
    }

    @Override
    public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
        activity.dismissLoadingDialog();
        if (activity.isFinishing()) {
            return;
        }
        if (isSuccess) {
            CheckResult result = ImControlActivity.toCheckResult(obj);
            if (result != null) {
                activity.onCheckResult(result);
            }
            activity.showBeginConsult(context, result);
        } else {
            activity.handleErrorCode(context, code, errorCode);
        }
    }

    @Override
    public void onInernError(int code, String msg) {
        onComplete(false, null, code, msg);
    }
}
