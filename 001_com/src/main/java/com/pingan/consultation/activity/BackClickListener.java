package com.pingan.consultation.activity;

import android.view.View;

/** The quick question form's back button: closes it. */
class BackClickListener implements View.OnClickListener {
    private final QuestionImmediatelyV2Activity activity;

    BackClickListener(QuestionImmediatelyV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
