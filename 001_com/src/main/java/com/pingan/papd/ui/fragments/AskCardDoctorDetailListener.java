package com.pingan.papd.ui.fragments;

import com.ixrovo.hm.sdk.android.entity.DoctorProfile;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.util.LocalUtils;

/**
 * The detail of the doctor whose card was tapped: the screen moves from the cards to that doctor.
 */
class AskCardDoctorDetailListener implements OnResponseListener<Object> {

    private final AskFragment fragment;

    AskCardDoctorDetailListener(AskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
        DoctorProfile profile = AskDoctorDetails.profileOf(isSuccess, obj);
        if (profile == null) {
            onInernError(code, msg);
            return;
        }
        AskFragment.changeViewType(fragment, 0);
        AskFragment.displayDoctor(fragment, profile);
        fragment.updatePanels();
    }

    @Override
    public void onInernError(int code, String msg) {
        if (msg != null && fragment.isAdded()) {
            LocalUtils.showToast(fragment.getActivity(), msg);
        }
    }
}
