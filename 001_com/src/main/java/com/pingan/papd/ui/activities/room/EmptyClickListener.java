package com.pingan.papd.ui.activities.room;

/** Loads the room's public messages again when the list is empty. */
final class EmptyClickListener implements android.view.View.OnClickListener {
    final ConsultingRoomActivity activity;

    EmptyClickListener(ConsultingRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        new RoomHistoryTask(activity, activity.getRoomId()).fireOnParallel();
    }
}
