package com.pingan.papd.ui.fragments;

import android.view.View;

import com.pingan.consultation.activity.DoctorDetailActivity;

/**
 * The doctor's avatar opens the doctor's detail screen.
 */
class AskAvatarClickListener implements View.OnClickListener {

    private final AskFragment fragment;

    AskAvatarClickListener(AskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.doctorProfile != null) {
            fragment.startActivity(DoctorDetailActivity.newIntent(fragment.activity, fragment.doctorProfile.doctorId));
        }
    }
}
