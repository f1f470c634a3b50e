package com.pingan.papd.ui.activities.liveshow.fragment;

import android.view.View;

/**
 * The retry button of the ranking tab's error panel: loads the anchor's gift givers again.
 */
class LSDetailTopRetryListener implements View.OnClickListener {
    private final LSDetailTopFragment fragment;

    LSDetailTopRetryListener(LSDetailTopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refreshData(fragment.getAnchorUserId());
    }
}
