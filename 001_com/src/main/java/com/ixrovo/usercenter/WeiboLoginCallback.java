package com.ixrovo.usercenter;

/**
 * Answer of the sign-in with Weibo on the login screen.
 */
class WeiboLoginCallback extends SignInCallback {
    WeiboLoginCallback(LoginActivity activity) {
        super(activity);
    }
}
