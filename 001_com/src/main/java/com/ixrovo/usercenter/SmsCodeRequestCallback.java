package com.ixrovo.usercenter;

import android.os.Message;

import com.ixrovo.usercenter.data.api.UserCenterApi;

import org.json.JSONObject;

/**
 * Answer of the SMS code request of the login screen: the code is on its way (the countdown
 * starts), or the gateway's text is shown.
 */
class SmsCodeRequestCallback implements UserCenterApi.Callback {
    private final LoginActivity activity;

    SmsCodeRequestCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        activity.codeInFlight = false;
        activity.codeRequested = true;
        activity.startCountdown();
        activity.updateLoginButton();
    }

    @Override
    public void onError(int code, String message) {
        activity.codeInFlight = false;
        Message.obtain(activity.uiHandler, 4099, message).sendToTarget();
    }
}
