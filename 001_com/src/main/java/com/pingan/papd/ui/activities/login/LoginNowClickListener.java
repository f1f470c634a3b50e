package com.pingan.papd.ui.activities.login;

import android.content.DialogInterface;

/** "Log in now" of the already-registered dialog: signs in with the code. */
class LoginNowClickListener implements DialogInterface.OnClickListener {
    private final JKLoginActivity activity;

    LoginNowClickListener(JKLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.checkSmsLogin();
    }
}
