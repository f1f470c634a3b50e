package com.pingan.papd.ui.activities;

import android.os.Handler;
import android.os.Message;

import com.pingan.papd.entity.HallDeParment;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Fills the hall's list with the rows of its departments and doctors.
 */
class HallHandler extends Handler {

    static final int MSG_SHOW_DOCTORS = 1;

    private final WeakReference<InterrogationHallActivity> ref;

    HallHandler(InterrogationHallActivity activity) {
        ref = new WeakReference<InterrogationHallActivity>(activity);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        InterrogationHallActivity activity = ref.get();
        if (activity == null || activity.isFinishing() || msg.what != MSG_SHOW_DOCTORS
                || activity.departmentDoctors == null) {
            return;
        }
        List<HallDeParment> rows = InterrogationHallActivity.buildHallItems(activity.departmentDoctors);
        activity.items.clear();
        activity.items.addAll(rows);
        activity.listAdapter.notifyDataSetChanged();
    }
}
