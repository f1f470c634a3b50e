package com.pingan.papd.ui.fragments.tabs;

import com.ixrovo.hm.sdk.android.entity.DepartmentInfoList;
import com.pingan.cache.JsonCache;

/**
 * The cached departments of the hall tab are shown first; then the current list is asked for.
 */
class DeptCacheListener implements JsonCache.JsonCacheListener<DepartmentInfoList> {

    private final HallTabFragment fragment;

    DeptCacheListener(HallTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onParse(String key, DepartmentInfoList value) {
        if (value != null && value.value != null) {
            fragment.departmentInfo = value;
            HallTabFragment.showDepartments(fragment);
        }
        fragment.loadDepartments();
    }

    @Override
    public void onSave(String key) {
    }
}
