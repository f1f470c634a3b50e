package com.pingan.papd.ui.activities;

import android.view.View;

/**
 * The remove mark of the attached picture: the picture is dropped from the form.
 */
final class AttachClickListener implements View.OnClickListener {
    private final QuestionActivity activity;

    AttachClickListener(QuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.imagePath = null;
        activity.imageScale = "1";
        activity.pictureView.setVisibility(android.view.View.GONE);
        activity.pictureRemoveView.setVisibility(android.view.View.GONE);
    }
}
