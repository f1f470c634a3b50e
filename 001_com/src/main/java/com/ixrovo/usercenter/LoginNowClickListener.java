package com.ixrovo.usercenter;

import android.content.DialogInterface;

/**
 * "Log in now" of the number-has-an-account dialog: signs in with the same code.
 */
class LoginNowClickListener implements DialogInterface.OnClickListener {
    private LoginActivity loginActivity;
    private VerifyCodeInputActivity verifyActivity;

    LoginNowClickListener(LoginActivity activity) {
        this.loginActivity = activity;
    }

    LoginNowClickListener(VerifyCodeInputActivity activity) {
        this.verifyActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (loginActivity != null) {
            loginActivity.uiHandler.sendEmptyMessage(4104);
        } else {
            verifyActivity.doLogin();
        }
    }
}
