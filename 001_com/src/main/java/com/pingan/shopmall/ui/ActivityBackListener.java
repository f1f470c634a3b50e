package com.pingan.shopmall.ui;

import android.app.Activity;
import android.view.View;

/**
 * The title bar's back button of a shop screen: closes the screen.
 */
class ActivityBackListener implements View.OnClickListener {
    private final Activity activity;

    ActivityBackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
