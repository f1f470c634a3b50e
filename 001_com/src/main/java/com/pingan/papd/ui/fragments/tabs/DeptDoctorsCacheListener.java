package com.pingan.papd.ui.fragments.tabs;

import com.ixrovo.hm.sdk.android.entity.DepartmentDoctorsList;
import com.pingan.cache.JsonCache;

/**
 * The cached departments with their doctors fill the hall tab's list first; then the current ones
 * are asked for.
 */
class DeptDoctorsCacheListener implements JsonCache.JsonCacheListener<DepartmentDoctorsList> {

    private final HallTabFragment fragment;

    DeptDoctorsCacheListener(HallTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onParse(String key, DepartmentDoctorsList value) {
        if (value != null && value.value != null) {
            fragment.hallDoctorList = value;
            fragment.uiHandler.sendEmptyMessage(UiHandler.MSG_SHOW_DOCTORS);
        }
        HallTabFragment.loadHallDoctors(fragment);
    }

    @Override
    public void onSave(String key) {
    }
}
