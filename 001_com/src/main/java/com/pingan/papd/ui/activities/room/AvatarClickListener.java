package com.pingan.papd.ui.activities.room;

/** The doctor's avatar opens the private chat with the doctor. */
final class AvatarClickListener implements android.view.View.OnClickListener {
    final ConsultingRoomActivity activity;

    AvatarClickListener(ConsultingRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        activity.openChatDetail(activity.getDoctorId(), activity.getDoctorName());
    }
}
