package com.pingan.consultation.activity;

import android.view.View;

/** The title bar's right button of the external doctor's question form: submit the question. */
class OutQuestionTitleClickListener implements View.OnClickListener {
    private final QuestionOutActivity activity;

    OutQuestionTitleClickListener(QuestionOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitQuestion();
    }
}
