package com.pingan.papd.ui.activities;

import android.view.View;

/**
 * The chat input's picture button: opens the album; the picked picture is sent.
 */
final class ImageClickListener implements View.OnClickListener {
    private final ImControlActivity activity;

    ImageClickListener(ImControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showImageSelect();
    }
}
