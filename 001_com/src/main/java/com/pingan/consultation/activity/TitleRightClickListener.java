package com.pingan.consultation.activity;

import android.view.View;

/** The title bar's right button of a question form: submit the question. */
class TitleRightClickListener implements View.OnClickListener {
    private final BaseQuestionInnerActivity activity;

    TitleRightClickListener(BaseQuestionInnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitComplaint();
    }
}
