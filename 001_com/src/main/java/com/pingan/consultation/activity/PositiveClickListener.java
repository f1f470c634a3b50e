package com.pingan.consultation.activity;

import android.view.View;

/** The quick question form's confirm button: the question is sent. */
class PositiveClickListener implements View.OnClickListener {
    private final QuestionImmediatelyV2Activity activity;

    PositiveClickListener(QuestionImmediatelyV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitQuestion();
    }
}
