package com.pingan.papd.ui.fragments.tabs;

import android.os.Handler;
import android.os.Message;
import java.lang.ref.WeakReference;

/**
 * Fills the hall tab's list with the rows of its departments and doctors.
 */
class UiHandler extends Handler {

    static final int MSG_SHOW_DOCTORS = 1;

    private final WeakReference<HallTabFragment> ref;

    UiHandler(HallTabFragment fragment) {
        ref = new WeakReference<HallTabFragment>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        HallTabFragment fragment = ref.get();
        if (fragment == null || fragment.getActivity() == null || msg.what != MSG_SHOW_DOCTORS
                || fragment.hallDoctorList == null || fragment.hallDoctorList.value == null) {
            return;
        }
        fragment.departmentList.clear();
        fragment.departmentList.addAll(HallTabFragment.buildDeptItems(fragment.hallDoctorList));
        fragment.hallAdapter.notifyDataSetChanged();
    }
}
