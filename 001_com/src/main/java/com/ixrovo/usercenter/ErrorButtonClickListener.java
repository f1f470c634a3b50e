package com.ixrovo.usercenter;

import android.view.View;

/**
 * "No code received": offers the upstream SMS.
 */
class ErrorButtonClickListener implements View.OnClickListener {
    private final VerifyCodeInputActivity activity;

    ErrorButtonClickListener(VerifyCodeInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showNoReceiveDialog();
    }
}
