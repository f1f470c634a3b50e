package com.pingan.papd.ui.activities;

import android.view.View;

/** The first button of RegisterResultActivity goes on to the home screen. */
class FirstButtonClickListener implements View.OnClickListener {

    private final RegisterResultActivity activity;

    FirstButtonClickListener(RegisterResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openHome();
    }
}
