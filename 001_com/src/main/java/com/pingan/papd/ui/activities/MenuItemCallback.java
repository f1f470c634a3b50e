package com.pingan.papd.ui.activities;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.pingan.papd.R;

/**
 * A tap on the title bar menu: cancel the queue, end the consult, or open the doctor's details.
 */
final class MenuItemCallback implements AdapterView.OnItemClickListener {
    private final ImControlActivity activity;
    private final Context context;
    private final long doctorId;

    MenuItemCallback(ImControlActivity activity, Context context, long doctorId) {
        this.activity = activity;
        this.context = context;
        this.doctorId = doctorId;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.menuPopup.parent.dismiss();
        String title = activity.menuPopup.items[position];
        if (title.equals(context.getString(R.string.im_cancel_queue))) {
            activity.quitQueue(context, activity.doctorName);
        } else if (title.equals(context.getString(R.string.consult_end_consult))) {
            activity.quitConsulting(context);
        } else if (title.equals(context.getString(R.string.doctor_info))) {
            ImControlActivity.openDoctorDetail(activity, context, doctorId);
        }
    }
}
