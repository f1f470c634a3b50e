package com.ixrovo.usercenter;

import android.os.Message;

import com.ixrovo.usercenter.data.api.UserCenterApi;

import org.json.JSONObject;

/**
 * Answer of the signed-in user's safe answers: right (1, the screen's next step) or the gateway's
 * text (2).
 */
class CommitAnswersCallback implements UserCenterApi.Callback {
    final CheckSafeQuestionActivity activity;

    CommitAnswersCallback(CheckSafeQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        activity.messageHandler.sendEmptyMessage(1);
    }

    @Override
    public void onError(int code, String message) {
        Message.obtain(activity.messageHandler, 2, message).sendToTarget();
    }
}
