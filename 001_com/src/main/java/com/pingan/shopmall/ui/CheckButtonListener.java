package com.pingan.shopmall.ui;

import android.view.View;

/**
 * DoctorReservationCheckOrderActivity's the order button: asks to confirm the phone number.
 */
class CheckButtonListener implements View.OnClickListener {
    private final DoctorReservationCheckOrderActivity activity;

    CheckButtonListener(DoctorReservationCheckOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmPhoneNumber();
    }
}
