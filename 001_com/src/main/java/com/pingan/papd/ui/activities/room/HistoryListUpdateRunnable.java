package com.pingan.papd.ui.activities.room;

/** Keeps the record list at the end after a page was added. */
final class HistoryListUpdateRunnable implements Runnable {
    final ConsultingRoomActivity activity;

    HistoryListUpdateRunnable(ConsultingRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.messageListView.setSelection(activity.messageAdapter.getCount());
    }
}
