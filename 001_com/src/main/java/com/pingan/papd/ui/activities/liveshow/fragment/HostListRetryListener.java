package com.pingan.papd.ui.activities.liveshow.fragment;

import android.view.View;

/**
 * The retry button of the ranking's error panel: loads the first page again.
 */
class HostListRetryListener implements View.OnClickListener {
    private final LSAllHostListFragment fragment;

    HostListRetryListener(LSAllHostListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refresh();
    }
}
