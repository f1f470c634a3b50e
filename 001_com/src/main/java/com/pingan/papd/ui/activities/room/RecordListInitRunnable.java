package com.pingan.papd.ui.activities.room;

/** Shows the newest recorded message once the record list has its adapter. */
final class RecordListInitRunnable implements Runnable {
    final ConsultingRoomActivity activity;

    RecordListInitRunnable(ConsultingRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.messageListView.setSelection(activity.messageAdapter.getCount());
    }
}
