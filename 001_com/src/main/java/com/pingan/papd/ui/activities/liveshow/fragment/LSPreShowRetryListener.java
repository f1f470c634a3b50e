package com.pingan.papd.ui.activities.liveshow.fragment;

import android.view.View;

/**
 * The retry button of the preview tab's error panel: loads the first page again.
 */
class LSPreShowRetryListener implements View.OnClickListener {
    private final LSPreShowFragment fragment;

    LSPreShowRetryListener(LSPreShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reload();
    }
}
