package com.pingan.papd.ui.fragments;

import android.view.View;

import com.ixrovo.hm.sdk.android.util.HarwkinLogUtil;

/**
 * Holds the online status of the doctor AdviserFragment shows, and is its choose button: a tap
 * binds that doctor.
 */
class OnlineStatusHelper implements View.OnClickListener {
    private final AdviserFragment fragment;
    private String status;

    OnlineStatusHelper(AdviserFragment fragment) {
        this.fragment = fragment;
    }

    void setStatus(String status) {
        this.status = status;
    }

    @Override
    public void onClick(View v) {
        HarwkinLogUtil.info("Doctor_Selected, status = " + status);
        fragment.showLoading("");
        fragment.bindDoctor();
    }
}
