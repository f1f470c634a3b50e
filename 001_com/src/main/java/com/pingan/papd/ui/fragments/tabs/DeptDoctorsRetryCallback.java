package com.pingan.papd.ui.fragments.tabs;

import android.view.View;

/**
 * The retry button of the hall tab's error view: closes the error and asks for the doctors again.
 */
class DeptDoctorsRetryCallback implements View.OnClickListener {

    private final HallTabFragment fragment;
    /** The error type the view shows (0: no network, 1: connection failed). */
    private final int errorType;

    DeptDoctorsRetryCallback(HallTabFragment fragment, int errorType) {
        this.fragment = fragment;
        this.errorType = errorType;
    }

    @Override
    public void onClick(View v) {
        fragment.hideError();
        HallTabFragment.loadHallDoctors(fragment);
    }
}
