package com.pingan.papd.ui.activities.liveshow.fragment;

import android.view.View;

/**
 * The retry button of the anchor's shows' error panel: loads the first page again.
 */
class HostAllMediaRetryListener implements View.OnClickListener {
    private final HostAllMediaFragment fragment;

    HostAllMediaRetryListener(HostAllMediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refresh();
    }
}
