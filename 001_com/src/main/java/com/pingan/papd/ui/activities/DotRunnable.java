package com.pingan.papd.ui.activities;

import android.view.View;

/**
 * The tag screen's back button: leaves the screen without a result.
 */
class DotRunnable implements View.OnClickListener {

    private final TagCollectionActivity activity;

    DotRunnable(TagCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
