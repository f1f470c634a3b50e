package com.pingan.papd.ui.activities.discover;

import android.view.View;

/**
 * The retry of the health square's network-error view: hides the error and loads again.
 */
class NetErrorRetryListener implements View.OnClickListener {

    private final CopyOfHealthSquareActivity activity;

    NetErrorRetryListener(CopyOfHealthSquareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideNetWorkError();
        activity.loadBanners();
    }
}
