package com.pingan.consultation.activity;

import android.view.View;

/** The quick question form's cancel button: the waiting dialog closes, nothing is sent. */
class NegativeClickListener implements View.OnClickListener {
    private final QuestionImmediatelyV2Activity activity;

    NegativeClickListener(QuestionImmediatelyV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissLoading();
    }
}
