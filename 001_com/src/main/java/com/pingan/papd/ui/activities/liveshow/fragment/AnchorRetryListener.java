package com.pingan.papd.ui.activities.liveshow.fragment;

import android.view.View;

/**
 * The retry button of the anchors tab's error panel: loads the rankings again.
 */
class AnchorRetryListener implements View.OnClickListener {
    private final LSAnchorFragment fragment;

    AnchorRetryListener(LSAnchorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refresh();
    }
}
