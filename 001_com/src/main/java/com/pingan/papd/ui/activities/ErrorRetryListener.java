package com.pingan.papd.ui.activities;

import android.view.View;

/**
 * The retry button of the hall's error view: asks for the doctors again.
 */
class ErrorRetryListener implements View.OnClickListener {

    private final InterrogationHallActivity activity;

    ErrorRetryListener(InterrogationHallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InterrogationHallActivity.loadHallDoctors(activity);
    }
}
