package com.pingan.shopmall.ui;

import android.view.View;

/**
 * DoctorReservationCheckOrderActivity's the help pop-up's close button: closes it.
 */
class CloseClickListener implements View.OnClickListener {
    private final DoctorReservationCheckOrderActivity activity;

    CloseClickListener(DoctorReservationCheckOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissHelpPopup();
    }
}
