package com.pingan.papd.ui.activities;

import android.view.View;

/**
 * The question form's attach area: opens the album for a picture.
 */
final class AttachLayoutClickListener implements View.OnClickListener {
    private final QuestionActivity activity;

    AttachLayoutClickListener(QuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showImageSelect();
    }
}
