package com.pingan.papd.ui.activities;

import android.view.View;

/**
 * Retry button of DoctorListActivity's source error view: asks for the current page again.
 */
class DoctorListRetryClickListener implements View.OnClickListener {

    private final DoctorListActivity activity;

    DoctorListRetryClickListener(DoctorListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideSourceError();
        activity.showLoading("");
        activity.requestDoctors();
    }
}
