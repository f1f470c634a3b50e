package com.pingan.papd.ui.fragments;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

/**
 * The detail of the doctor the user is consulting now: shown when the status says so.
 */
class AskConsultingDoctorDetailListener implements OnResponseListener<Object> {

    private final AskFragment fragment;

    AskConsultingDoctorDetailListener(AskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
        fragment.consultingDoctor = AskDoctorDetails.profileOf(isSuccess, obj);
        if (fragment.isAdded()) {
            AskFragment.showDoctorByStatus(fragment);
        }
    }

    @Override
    public void onInernError(int code, String msg) {
    }
}
