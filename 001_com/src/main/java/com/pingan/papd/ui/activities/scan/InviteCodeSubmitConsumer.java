/*
 * Handles the Boolean outcome of an invite-code submission: it hides the loading dialog, shows a
 * success or failure toast, then finishes the activity, which must be assigned first.
 */
package com.pingan.papd.ui.activities.scan;

import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.pingan.papd.R;

import io.reactivex.functions.Consumer;

class InviteCodeSubmitConsumer implements Consumer {
    TestMipcaActivity activity;

    @Override
    public void accept(Object result) throws Exception {
        handleResult((Boolean) result);
    }

    public void handleResult(Boolean result) throws Exception {
        activity.hideLoadingDialog();
        if (result){
            LocalUtils.showToast(activity.getApplicationContext(),
                                 activity.getString(R.string.toast_submit_invite_code_successed));
        } else {
            LocalUtils.showToast(activity.getApplicationContext(), activity.getString(R.string.toast_submit_invite_code_failed));
        }
        // The activity finishes whatever the outcome, so the scanner closes after one submission.
        activity.finish();
    }
}
