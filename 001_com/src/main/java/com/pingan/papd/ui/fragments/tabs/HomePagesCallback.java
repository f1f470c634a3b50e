package com.pingan.papd.ui.fragments.tabs;

import com.ixrovo.hm.sdk.android.entity.DoctorProfile;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

/**
 * The home pages answer that follows the bound doctor's details: then the doctor card is shown.
 */
class HomePagesCallback implements OnResponseListener<Object> {

    private final HallTabFragment fragment;
    private final DoctorProfile profile;

    HomePagesCallback(HallTabFragment fragment, DoctorProfile profile) {
        this.fragment = fragment;
        this.profile = profile;
    }

    @Override
    public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        HallTabFragment.showBoundDoctor(fragment, profile);
    }

    @Override
    public void onInernError(int code, String msg) {
        onComplete(false, null, code, msg);
    }
}
