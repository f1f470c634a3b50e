package com.ixrovo.usercenter;

import android.view.View;

/**
 * "No code received" on the login screen: offers the upstream SMS.
 */
class NoCodeClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    NoCodeClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onNoReceiveSms();
    }
}
