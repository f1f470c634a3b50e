package com.pingan.consultation.activity;

import android.view.View;

/**
 * The "done" button of the patient editor: saves the patient; the submit button of the quick
 * question form: sends the question.
 */
class SubmitClickListener implements View.OnClickListener {

    private final EditUserInfoActivity activity;
    private final QuestionImmediatelyV2Activity form;

    SubmitClickListener(EditUserInfoActivity activity) {
        this.activity = activity;
        this.form = null;
    }

    SubmitClickListener(QuestionImmediatelyV2Activity form) {
        this.activity = null;
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        if (form != null) {
            form.trackSubmitEvent();
            form.submitQuestion();
        } else if (activity.presenter != null) {
            activity.presenter.submit();
        }
    }
}
