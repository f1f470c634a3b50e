package com.pingan.papd.ui.fragments.tabs;

import com.ixrovo.hm.sdk.android.entity.DepartmentInfoList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

/**
 * The hall tab's department list from the gateway (its JSON text): kept in the department cache
 * and shown as the header's department labels.
 */
class DeptListCallback implements OnResponseListener<Object> {

    private final HallTabFragment fragment;

    DeptListCallback(HallTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
        if (!isSuccess || obj == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        try {
            DepartmentInfoList list = obj instanceof DepartmentInfoList ? (DepartmentInfoList) obj
                    : DepartmentInfoList.deserialize(obj.toString());
            if (list == null || list.value == null) {
                return;
            }
            fragment.departmentInfo = list;
            fragment.departmentCache.save(DepartmentInfoList.class.getSimpleName(), list);
            HallTabFragment.showDepartments(fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInernError(int code, String msg) {
        // the header keeps what it shows
    }
}
