package com.ixrovo.usercenter;

import android.os.Message;

import com.ixrovo.usercenter.data.api.UserCenterApi;

import org.json.JSONObject;

/**
 * Answer of a new code request of the verify-code screen: the countdown starts again, or the
 * gateway's text is shown (4097).
 */
class RequestCodeCallback implements UserCenterApi.Callback {
    private final VerifyCodeInputActivity activity;

    RequestCodeCallback(VerifyCodeInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        activity.startCountdown();
    }

    @Override
    public void onError(int code, String message) {
        Message.obtain(activity.handler, 4097, message).sendToTarget();
    }
}
