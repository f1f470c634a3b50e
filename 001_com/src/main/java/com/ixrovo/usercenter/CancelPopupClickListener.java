package com.ixrovo.usercenter;

import android.view.View;

/**
 * Closes the other-logins pop-up of the login screen.
 */
class CancelPopupClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    CancelPopupClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loginDialog.dismiss();
    }
}
