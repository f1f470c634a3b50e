package com.pingan.consultation.activity;

import android.view.View;

/**
 * The retry of the network-error view: loads the screen's data again.
 */
class NetErrorRetryListener implements View.OnClickListener {

    private final ManageUserListActivity activity;

    NetErrorRetryListener(ManageUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadPatients();
    }
}
