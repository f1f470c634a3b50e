package com.ixrovo.usercenter;

import android.content.Intent;
import android.view.View;

import com.ixrovo.usercenter.common.Constants;
import com.ixrovo.usercenter.data.api.model.Question;

/**
 * Opens the answers of the safe question shown third (request code 3), with the answer chosen so far.
 */
class ThirdAnswerClickListener implements View.OnClickListener {
    private final CheckSafeQuestionActivity activity;
    private final Question question;

    ThirdAnswerClickListener(CheckSafeQuestionActivity activity, Question question) {
        this.activity = activity;
        this.question = question;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AnswerListActivity.class);
        intent.putExtra(Constants.KEY_QUESTION, question);
        intent.putExtra(Constants.KEY_ANSWER, activity.selectedAnswer3);
        activity.startActivityForResult(intent, 3);
    }
}
