package com.pingan.papd.ui.activities.liveshow.fragment;

import android.view.View;

/**
 * The retry button of the hot-play tab's error panel: loads the banner and the first page again.
 */
class LSHotPlayRetryListener implements View.OnClickListener {
    private final LSHotPlayFragment fragment;

    LSHotPlayRetryListener(LSHotPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reload();
    }
}
