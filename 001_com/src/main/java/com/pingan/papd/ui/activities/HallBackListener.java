package com.pingan.papd.ui.activities;

import android.view.View;

/**
 * The title bar's back button of the consult hall: back to the home screen.
 */
class HallBackListener implements View.OnClickListener {

    private final InterrogationHallActivity activity;

    HallBackListener(InterrogationHallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goToMain();
    }
}
