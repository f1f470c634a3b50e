package com.ixrovo.usercenter;

import android.view.View;

/**
 * Checks the number and asks for the SMS code.
 */
class SendCodeClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    SendCodeClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.validatePhone();
    }
}
