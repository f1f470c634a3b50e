package com.pingan.papd.ui.fragments.tabs;

import com.ixrovo.hm.sdk.android.entity.DoctorProfile;
import com.pingan.cache.JsonCache;

/**
 * The bound doctor as it was kept last time: shown on the doctor card.
 */
class DoctorProfileCacheListener implements JsonCache.JsonCacheListener<DoctorProfile> {

    private final HallTabFragment fragment;

    DoctorProfileCacheListener(HallTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onParse(String key, DoctorProfile value) {
        if (value != null && fragment.getActivity() != null) {
            HallTabFragment.showBoundDoctor(fragment, value);
        }
    }

    @Override
    public void onSave(String key) {
    }
}
