package com.ixrovo.usercenter;

import android.view.View;

/**
 * The login button: on the login screen it signs in with the typed code, on the user center it
 * opens the login screen.
 */
class LoginClickListener implements View.OnClickListener {
    private LoginActivity loginActivity;
    private UserCenterActivity userCenterActivity;

    LoginClickListener(LoginActivity activity) {
        this.loginActivity = activity;
    }

    LoginClickListener(UserCenterActivity activity) {
        this.userCenterActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (loginActivity != null) {
            loginActivity.onLoginClicked();
        } else {
            userCenterActivity.startLogin();
        }
    }
}
