package com.pingan.papd.ui.activities;

import com.ixrovo.hm.sdk.android.entity.DepartmentInfoList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

/**
 * The hall's department list from the gateway (its JSON text): kept in the department cache and
 * shown as the header's labels.
 */
class DeptListCallback implements OnResponseListener<Object> {

    private final InterrogationHallActivity activity;

    DeptListCallback(InterrogationHallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
        if (!isSuccess || !(obj instanceof String) || activity.isFinishing()) {
            return;
        }
        try {
            DepartmentInfoList list = DepartmentInfoList.deserialize((String) obj);
            if (list == null || list.value == null) {
                return;
            }
            activity.deptList = list;
            activity.deptInfoCache.save(DepartmentInfoList.class.getSimpleName(), list);
            InterrogationHallActivity.showDepartments(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInernError(int code, String msg) {
        // the header keeps what it shows
    }
}
