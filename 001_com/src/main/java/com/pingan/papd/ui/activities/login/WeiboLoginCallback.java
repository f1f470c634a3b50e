package com.pingan.papd.ui.activities.login;

/** Answer of the sign-in with Weibo on the login screen. */
class WeiboLoginCallback extends SignInCallback {
    WeiboLoginCallback(JKLoginActivity activity) {
        super(activity);
    }
}
