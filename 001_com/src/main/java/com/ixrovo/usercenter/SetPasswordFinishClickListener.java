package com.ixrovo.usercenter;

import android.view.View;

/**
 * "Finish" of the password screen submits the password.
 */
class SetPasswordFinishClickListener implements View.OnClickListener {
    private final SetPasswordActivity activity;

    SetPasswordFinishClickListener(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitPassword();
    }
}
