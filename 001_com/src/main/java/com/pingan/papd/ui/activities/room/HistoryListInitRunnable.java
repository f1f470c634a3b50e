package com.pingan.papd.ui.activities.room;

/** Shows the newest message of the first page of the record history. */
final class HistoryListInitRunnable implements Runnable {
    final ConsultingRoomActivity activity;

    HistoryListInitRunnable(ConsultingRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.messageListView.setSelection(activity.messageAdapter.getCount());
    }
}
