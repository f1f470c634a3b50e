package com.pingan.papd.ui.activities.room;

/** Asks for the doctor's details again after they failed to load. */
final class RetryClickListener implements android.view.View.OnClickListener {
    final ConsultingRoomActivity activity;

    RetryClickListener(ConsultingRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        activity.loadDoctorDetail(activity.currentDoctorId);
    }
}
