package com.pingan.papd.ui.activities.liveshow.fragment;

import android.view.View;

/**
 * The retry button of the anchor detail tab's error panel: asks for the anchor's shows again.
 */
class RetryAnchorListener implements View.OnClickListener {
    private final LSDetailAnchorFragment fragment;

    RetryAnchorListener(LSDetailAnchorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.requestAnchor(fragment.getAnchorUserId());
    }
}
