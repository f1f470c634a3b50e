package com.ixrovo.usercenter;

import android.content.Intent;
import android.view.View;

import com.ixrovo.usercenter.common.Constants;
import com.ixrovo.usercenter.data.api.model.Question;

/**
 * Opens the answers of the safe question shown first (request code 1), with the answer chosen so far.
 */
class FirstAnswerClickListener implements View.OnClickListener {
    private final CheckSafeQuestionActivity activity;
    private final Question question;

    FirstAnswerClickListener(CheckSafeQuestionActivity activity, Question question) {
        this.activity = activity;
        this.question = question;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AnswerListActivity.class);
        intent.putExtra(Constants.KEY_QUESTION, question);
        intent.putExtra(Constants.KEY_ANSWER, activity.selectedAnswer1);
        activity.startActivityForResult(intent, 1);
    }
}
