package com.pingan.papd.ui.activities.login;

import android.os.Message;

import com.ixrovo.usercenter.sdk.android.UserCenterApi;

import org.json.JSONObject;

/** Answer of a sign-in of the login screen: signed in, or the failure's text. */
class SignInCallback implements UserCenterApi.Callback {
    private final JKLoginActivity activity;

    SignInCallback(JKLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        activity.resetLoginState();
    }

    @Override
    public void onError(int code, String message) {
        Message.obtain(activity.handler, JKLoginActivity.MESSAGE_REGISTER_FAILED, message).sendToTarget();
    }
}
