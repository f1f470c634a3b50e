package com.pingan.papd.ui.activities.room;

/** Asks again for the page of recorded messages that failed to load. */
final class RecordRetryClickListener implements android.view.View.OnClickListener {
    final ConsultingRoomActivity activity;
    final long roomId;
    final long doctorId;
    final long msgId;

    RecordRetryClickListener(ConsultingRoomActivity activity, long roomId, long doctorId, long msgId) {
        this.activity = activity;
        this.roomId = roomId;
        this.doctorId = doctorId;
        this.msgId = msgId;
    }

    @Override
    public void onClick(android.view.View v) {
        activity.loadRecordHistory(roomId, doctorId, msgId);
    }
}
