package com.pingan.papd.ui.activities;

import android.view.View;

/** The retry button of RelevantInfoActivity's error page: hides the page and loads again. */
class RelevantInfoRetryListener implements View.OnClickListener {

    private final RelevantInfoActivity activity;

    RelevantInfoRetryListener(RelevantInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideHttpDataError();
        activity.loadData();
    }
}
