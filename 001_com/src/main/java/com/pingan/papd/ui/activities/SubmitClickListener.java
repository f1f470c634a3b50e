package com.pingan.papd.ui.activities;

import android.view.View;

/**
 * The question form's submit button.
 */
final class SubmitClickListener implements View.OnClickListener {
    private final QuestionActivity activity;

    SubmitClickListener(QuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitConsult();
    }
}
