package com.pingan.papd.ui.activities;

import com.ixrovo.hm.sdk.android.entity.DepartmentDoctorsList;
import com.pingan.cache.JsonCache;

/**
 * The cached departments with their doctors fill the hall's list first; then the current ones
 * are asked for.
 */
class DeptDoctorCacheListener implements JsonCache.JsonCacheListener<DepartmentDoctorsList> {

    private final InterrogationHallActivity activity;

    DeptDoctorCacheListener(InterrogationHallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onParse(String key, DepartmentDoctorsList value) {
        if (value != null && value.value != null) {
            activity.departmentDoctors = value;
            activity.uiHandler.sendEmptyMessage(HallHandler.MSG_SHOW_DOCTORS);
        }
        InterrogationHallActivity.loadHallDoctors(activity);
    }

    @Override
    public void onSave(String key) {
    }
}
