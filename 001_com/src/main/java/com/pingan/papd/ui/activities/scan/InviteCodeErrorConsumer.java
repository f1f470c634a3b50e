/*
 * Handles a failed invite-code submission in an RxJava error stream: it hides the activity's
 * loading dialog, shows a failure toast, then finishes the activity. The activity field must be
 * assigned before accept is called.
 */
package com.pingan.papd.ui.activities.scan;

import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.mobileapi.netcode.ApiErrorMessage;
import com.pingan.api.exception.ResponseException;
import com.pingan.papd.R;

import io.reactivex.functions.Consumer;

class InviteCodeErrorConsumer implements Consumer {
    TestMipcaActivity activity;
    @Override
    public void accept(Object throwable) throws Exception {
        handleError((Throwable)throwable);
    }

    public void handleError(Throwable throwable) throws Exception {
        if (throwable instanceof ResponseException) {
            ResponseException responseException = (ResponseException) throwable;
            int code = responseException.getCode();
            String subCode = responseException.getMessage();

            activity.hideLoadingDialog();
            // Code -100 gets the generic failure text; any other server code is turned into a
            // message by ApiErrorMessage.
            if (code == -100) {
                LocalUtils.showToast(activity.getApplicationContext(),
                                            activity.getString(R.string.toast_submit_invite_code_failed));
            } else {
                LocalUtils.showToast(activity.getApplicationContext(),
                                     ApiErrorMessage.getErrorMessage(activity.getApplicationContext(), code));
            }
            activity.finish();
        } else {
            activity.hideLoadingDialog();
            LocalUtils.showToast(activity.getApplicationContext(),
                                 activity.getString(R.string.toast_submit_invite_code_failed));
            activity.finish();
        }
    }
}
