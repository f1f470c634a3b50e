package com.ixrovo.usercenter;

import android.os.Message;

import com.google.gson.Gson;
import com.ixrovo.usercenter.data.api.UserCenterApi;
import com.ixrovo.usercenter.data.api.model.QuestionSet;

import org.json.JSONObject;

/**
 * Answer of the safe questions of the account of a number: the questions are shown; no
 * questions or a failure show the text and close the screen (4).
 */
class SafeQuestionsCallback implements UserCenterApi.Callback {
    final CheckSafeQuestionActivity activity;

    SafeQuestionsCallback(CheckSafeQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        QuestionSet questionSet = new Gson().fromJson(data.toString(), QuestionSet.class);
        if (CheckSafeQuestionActivity.hasQuestions(questionSet)) {
            activity.dismissProgressDialog();
            activity.showQuestions(questionSet);
        } else {
            Message.obtain(activity.messageHandler, 4, activity.getString(R.string.label_requesting_questions)).sendToTarget();
        }
    }

    @Override
    public void onError(int code, String message) {
        Message.obtain(activity.messageHandler, 4, message).sendToTarget();
    }
}
