package com.pingan.papd.ui.fragments;

import com.ixrovo.hm.sdk.android.entity.DepartmentInfoList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.util.LocalUtils;

/**
 * The department list: built into the department panel, which is then shown.
 */
class AskDeptProfileListener implements OnResponseListener<Object> {

    private final AskFragment fragment;

    AskDeptProfileListener(AskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
        if (!fragment.isAdded()) {
            return;
        }
        if (!isSuccess || !(obj instanceof DepartmentInfoList) || ((DepartmentInfoList) obj).value == null) {
            onInernError(code, msg);
            return;
        }
        AskFragment.onDepartmentsLoaded(fragment, ((DepartmentInfoList) obj).value);
        AskFragment.changeViewType(fragment, 1);
        fragment.updatePanels();
    }

    @Override
    public void onInernError(int code, String msg) {
        if (msg != null && fragment.isAdded()) {
            LocalUtils.showToast(fragment.getActivity(), msg);
        }
    }
}
