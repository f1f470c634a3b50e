package com.pingan.papd.ui.activities.login;

import android.view.View;

/** "Get code": checks the number and asks the gateway for a code. */
class SendCodeClickListener implements View.OnClickListener {
    private final JKLoginActivity activity;

    SendCodeClickListener(JKLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.validatePhoneInput();
    }
}
