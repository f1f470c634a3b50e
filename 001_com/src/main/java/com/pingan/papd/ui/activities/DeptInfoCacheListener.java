package com.pingan.papd.ui.activities;

import com.ixrovo.hm.sdk.android.entity.DepartmentInfoList;
import com.pingan.cache.JsonCache;

/**
 * The cached departments of the hall are shown first; then the current list is asked for.
 */
class DeptInfoCacheListener implements JsonCache.JsonCacheListener<DepartmentInfoList> {

    private final InterrogationHallActivity activity;

    DeptInfoCacheListener(InterrogationHallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onParse(String key, DepartmentInfoList value) {
        if (value != null) {
            activity.deptList = value;
            InterrogationHallActivity.showDepartments(activity);
        }
        activity.loadDepartments();
    }

    @Override
    public void onSave(String key) {
    }
}
