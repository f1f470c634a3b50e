package com.pingan.shopmall.ui;

import android.view.View;

/**
 * DoctorReservationCheckOrderActivity's the doctor row: opens the doctor's page.
 */
class DoctorDetailListener implements View.OnClickListener {
    private final DoctorReservationCheckOrderActivity activity;

    DoctorDetailListener(DoctorReservationCheckOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openDoctorDetail();
    }
}
