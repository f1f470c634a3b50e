package com.pingan.shopmall.ui;

import android.view.View;

/**
 * DoctorReservationCheckOrderActivity's the info pop-up's back button: closes it.
 */
class BackClickListener implements View.OnClickListener {
    private final DoctorReservationCheckOrderActivity activity;

    BackClickListener(DoctorReservationCheckOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissInfoPopup();
    }
}
