package com.pingan.consultation.activity;

import android.view.View;

/**
 * The title bar's back button of the video-consult home: closes it.
 */
class BackClickListener2 implements View.OnClickListener {

    final MainInquiryVideoActivity activity;

    BackClickListener2(MainInquiryVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
