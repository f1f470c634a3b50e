package com.pingan.papd.ui.fragments;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

/**
 * The detail of the user's own (default) doctor: the main doctor of the screen.
 */
class AskDefaultDoctorDetailListener implements OnResponseListener<Object> {

    private final AskFragment fragment;

    AskDefaultDoctorDetailListener(AskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
        fragment.mainDoctor = AskDoctorDetails.profileOf(isSuccess, obj);
        if (fragment.isAdded()) {
            AskFragment.showDoctorByStatus(fragment);
        }
    }

    @Override
    public void onInernError(int code, String msg) {
    }
}
