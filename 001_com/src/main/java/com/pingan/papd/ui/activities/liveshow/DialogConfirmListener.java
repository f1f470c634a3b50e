package com.pingan.papd.ui.activities.liveshow;

import android.view.View;

/**
 * "Go on" of BaseShowActivity's mobile network prompt: plays on over the mobile network.
 */
class DialogConfirmListener implements View.OnClickListener {
    private final BaseShowActivity activity;

    DialogConfirmListener(BaseShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.networkDialog != null) {
            activity.networkDialog.dismiss();
        }
        activity.onNetworkConnected();
    }
}
