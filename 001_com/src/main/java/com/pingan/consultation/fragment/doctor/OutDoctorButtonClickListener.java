package com.pingan.consultation.fragment.doctor;

import android.view.View;

/**
 * The external doctor page's bottom button: a bound doctor opens the question form, another one is
 * bound first.
 */
class OutDoctorButtonClickListener implements View.OnClickListener {
    private final OutDoctorDetailFragment fragment;

    OutDoctorButtonClickListener(OutDoctorDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.isBound()) {
            fragment.openQuestionPage();
        } else {
            fragment.bindExternalDoctor(fragment.getDoctorId());
        }
    }
}
