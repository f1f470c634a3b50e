package com.pingan.papd.ui.activities.login;

import android.view.View;

/** The login button: checks the code and signs in. */
class LoginClickListener implements View.OnClickListener {
    private final JKLoginActivity activity;

    LoginClickListener(JKLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkVerifyCodeAndLogin();
    }
}
