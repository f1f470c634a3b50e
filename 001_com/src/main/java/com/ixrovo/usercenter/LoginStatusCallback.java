package com.ixrovo.usercenter;

import com.ixrovo.usercenter.data.api.UserCenterApi;

import org.json.JSONObject;

/**
 * Answer of the login check after the upstream SMS was sent: signed in, or checked again a few
 * times (the SMS may take a while) before 4101 says it failed.
 */
class LoginStatusCallback implements UserCenterApi.Callback {
    static final int MAX_TRIES = 5;

    private final LoginActivity activity;

    LoginStatusCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        activity.notifyLoginSuccess();
    }

    @Override
    public void onError(int code, String message) {
        activity.smsRetryCount++;
        if (activity.smsRetryCount < MAX_TRIES) {
            new SmsVerifyThread(activity).start();
        } else {
            activity.uiHandler.sendEmptyMessage(4101);
        }
    }
}
