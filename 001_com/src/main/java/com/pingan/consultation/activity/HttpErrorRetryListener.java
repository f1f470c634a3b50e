package com.pingan.consultation.activity;

import android.view.View;

/**
 * The retry of the server-error view: loads the screen's data again.
 */
class HttpErrorRetryListener implements View.OnClickListener {

    private final ManageUserListActivity activity;

    HttpErrorRetryListener(ManageUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadPatients();
    }
}
