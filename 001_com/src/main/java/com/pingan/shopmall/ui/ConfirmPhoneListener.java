package com.pingan.shopmall.ui;

import android.content.DialogInterface;

/**
 * DoctorReservationCheckOrderActivity's phone confirmation: OK submits the order.
 */
class ConfirmPhoneListener implements DialogInterface.OnClickListener {
    private final DoctorReservationCheckOrderActivity activity;

    ConfirmPhoneListener(DoctorReservationCheckOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.submitOrder();
    }
}
