package com.ixrovo.usercenter;

/**
 * Answer of the sign-in with QQ on the login screen.
 */
class QqLoginCallback extends SignInCallback {
    QqLoginCallback(LoginActivity activity) {
        super(activity);
    }
}
