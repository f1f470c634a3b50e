package com.pingan.papd.ui.activities.login;

/** Answer of the sign-in with QQ on the login screen. */
class QqLoginCallback extends SignInCallback {
    QqLoginCallback(JKLoginActivity activity) {
        super(activity);
    }
}
