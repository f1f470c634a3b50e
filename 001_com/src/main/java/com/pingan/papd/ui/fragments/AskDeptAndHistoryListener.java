package com.pingan.papd.ui.fragments;

import com.ixrovo.hm.sdk.android.entity.ConsultingRecordResult;
import com.ixrovo.hm.sdk.android.entity.DepartmentInfo;
import com.ixrovo.hm.sdk.android.entity.DepartmentInfoList;
import com.ixrovo.hm.sdk.android.entity.DoctorProfile;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.util.LocalUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The departments and the doctors the user has consulted (one JSON text: its "value" list and
 * its "doctorlist"): shown as the doctor cards.
 */
class AskDeptAndHistoryListener implements OnResponseListener<Object> {

    private final AskFragment fragment;

    AskDeptAndHistoryListener(AskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
        if (!fragment.isAdded()) {
            return;
        }
        if (!isSuccess || obj == null) {
            onInernError(code, msg);
            return;
        }
        try {
            DepartmentInfoList departments = DepartmentInfoList.deserialize(obj.toString());
            ConsultingRecordResult history = ConsultingRecordResult.deserialize(obj.toString());
            List<DepartmentInfo> list = departments != null && departments.value != null
                    ? departments.value : new ArrayList<DepartmentInfo>();
            if (history.doctorlist == null) {
                history.doctorlist = new ArrayList<DoctorProfile>();
            }
            AskFragment.onDeptAndHistoryLoaded(fragment, list, history);
            AskFragment.changeViewType(fragment, 2);
            fragment.updatePanels();
        } catch (Exception e) {
            onInernError(code, e.getMessage());
        }
    }

    @Override
    public void onInernError(int code, String msg) {
        if (msg != null && fragment.isAdded()) {
            LocalUtils.showToast(fragment.getActivity(), msg);
        }
    }
}
