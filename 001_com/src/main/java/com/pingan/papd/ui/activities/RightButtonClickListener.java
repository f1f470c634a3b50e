package com.pingan.papd.ui.activities;

import android.view.View;

import com.pingan.papd.R;

/** The right button of TestMainActivity shows the right orientation image and hides the left one. */
class RightButtonClickListener implements View.OnClickListener {

    private final TestMainActivity activity;

    RightButtonClickListener(TestMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.findViewById(R.id.orientation_right).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.orientation_left).setVisibility(View.GONE);
    }
}
