package com.ixrovo.usercenter;

import com.ixrovo.usercenter.sdk.android.common.ErrorCode;

/**
 * Answer of the sign-in with the SMS code on the login screen: a number that has no account yet is
 * registered with the same code (4105).
 */
class SmsLoginCallback extends SignInCallback {
    SmsLoginCallback(LoginActivity activity) {
        super(activity);
    }

    @Override
    public void onError(int code, String message) {
        if (code == ErrorCode.MOBILE_NOT_REGISTERED) {
            activity.uiHandler.sendEmptyMessage(4105);
        } else {
            super.onError(code, message);
        }
    }
}
