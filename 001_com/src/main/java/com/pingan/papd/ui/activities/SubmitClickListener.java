package com.pingan.papd.ui.activities;

import android.view.View;

/**
 * The submit button of the question form and of the info collection screen.
 */
final class SubmitClickListener implements View.OnClickListener {
    private final QuestionActivity activity;
    private final UserInfoCollectActivity infoActivity;

    SubmitClickListener(QuestionActivity activity) {
        this.activity = activity;
        this.infoActivity = null;
    }

    SubmitClickListener(UserInfoCollectActivity infoActivity) {
        this.activity = null;
        this.infoActivity = infoActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity != null) {
            activity.submitConsult();
        } else {
            infoActivity.submitUserInfo();
        }
    }
}
