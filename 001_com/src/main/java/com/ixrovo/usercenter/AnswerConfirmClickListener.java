package com.ixrovo.usercenter;

import android.view.View;

/**
 * "OK" of the answer list returns the chosen answer.
 */
class AnswerConfirmClickListener implements View.OnClickListener {
    private final AnswerListActivity activity;

    AnswerConfirmClickListener(AnswerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.returnSelectedAnswer();
    }
}
