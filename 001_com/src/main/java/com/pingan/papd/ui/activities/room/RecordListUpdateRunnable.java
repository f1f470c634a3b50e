package com.pingan.papd.ui.activities.room;

/** Scrolls the record list to a recorded message that has just arrived. */
final class RecordListUpdateRunnable implements Runnable {
    final ConsultingRoomActivity activity;

    RecordListUpdateRunnable(ConsultingRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.messageListView.smoothScrollToPosition(activity.messageAdapter.getCount());
    }
}
