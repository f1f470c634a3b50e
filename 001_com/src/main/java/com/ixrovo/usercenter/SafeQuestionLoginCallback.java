package com.ixrovo.usercenter;

import android.os.Message;

import com.ixrovo.usercenter.data.api.UserCenterApi;

import org.json.JSONObject;

/**
 * Answer of the sign-in after the safe questions: signed in (3) or the gateway's text (2).
 */
class SafeQuestionLoginCallback implements UserCenterApi.Callback {
    private final CheckSafeQuestionActivity activity;

    SafeQuestionLoginCallback(CheckSafeQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        activity.messageHandler.sendEmptyMessage(3);
    }

    @Override
    public void onError(int code, String message) {
        Message.obtain(activity.messageHandler, 2, message).sendToTarget();
    }
}
