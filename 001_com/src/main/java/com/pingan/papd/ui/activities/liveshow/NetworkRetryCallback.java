package com.pingan.papd.ui.activities.liveshow;

import android.view.View;

/**
 * The retry of BaseShowActivity's network error view: checks the network again.
 */
class NetworkRetryCallback implements View.OnClickListener {
    private final BaseShowActivity activity;

    NetworkRetryCallback(BaseShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleNetworkState(true);
    }
}
