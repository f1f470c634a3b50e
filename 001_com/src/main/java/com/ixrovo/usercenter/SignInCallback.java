package com.ixrovo.usercenter;

import android.os.Handler;
import android.os.Message;

import com.ixrovo.usercenter.data.api.UserCenterApi;

import org.json.JSONObject;

/**
 * Answer of a sign-in call of the login screen: success posts 4097 to the screen's handler, a
 * failure posts 4098 with the gateway's text.
 */
abstract class SignInCallback implements UserCenterApi.Callback {
    final LoginActivity activity;

    SignInCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        activity.notifyLoginSuccess();
    }

    @Override
    public void onError(int code, String message) {
        Handler handler = activity.uiHandler;
        Message.obtain(handler, 4098, message).sendToTarget();
    }
}
