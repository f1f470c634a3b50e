package com.ixrovo.usercenter;

import android.view.View;

/**
 * Signs in with QQ from the other-logins pop-up.
 */
class QqLoginClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    QqLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loginDialog.dismiss();
        activity.loginWithQq();
    }
}
