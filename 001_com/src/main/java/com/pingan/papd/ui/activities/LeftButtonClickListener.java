package com.pingan.papd.ui.activities;

import android.view.View;

import com.pingan.papd.R;

/** The left button of TestMainActivity shows the left orientation image and hides the right one. */
class LeftButtonClickListener implements View.OnClickListener {

    private final TestMainActivity activity;

    LeftButtonClickListener(TestMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.findViewById(R.id.orientation_left).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.orientation_right).setVisibility(View.GONE);
    }
}
