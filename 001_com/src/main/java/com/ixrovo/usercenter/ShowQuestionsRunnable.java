package com.ixrovo.usercenter;

import android.view.View;

import com.ixrovo.usercenter.data.api.model.QuestionSet;

/**
 * Shows the first three questions of the set; the title bar's right button sends the answers.
 */
class ShowQuestionsRunnable implements Runnable {
    private final CheckSafeQuestionActivity activity;
    private final QuestionSet questionSet;

    ShowQuestionsRunnable(CheckSafeQuestionActivity activity, QuestionSet questionSet) {
        this.activity = activity;
        this.questionSet = questionSet;
    }

    @Override
    public void run() {
        activity.questionSet = questionSet;
        activity.questions = questionSet.questions;
        int count = questionSet.questions.size();
        activity.showQuestion1(questionSet.questions.get(0));
        if (count > 1) {
            activity.showQuestion2(questionSet.questions.get(1));
        }
        if (count > 2) {
            activity.showQuestion3(questionSet.questions.get(2));
        }
        activity.setRightButton(R.string.label_btn_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.commitAnswers();
            }
        });
        activity.getRightButton().setEnabled(activity.allAnswered());
    }
}
