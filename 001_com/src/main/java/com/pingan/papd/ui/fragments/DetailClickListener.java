package com.pingan.papd.ui.fragments;

import android.view.View;

/** AdviserFragment's detail button: opens the doctor's detail page. */
class DetailClickListener implements View.OnClickListener {
    private final AdviserFragment fragment;

    DetailClickListener(AdviserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startDoctorDetailActivity();
    }
}
