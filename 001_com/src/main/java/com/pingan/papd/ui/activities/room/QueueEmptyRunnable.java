package com.pingan.papd.ui.activities.room;

/** Nobody waits before the user any more: the queue hint goes and the polling stops. */
final class QueueEmptyRunnable implements Runnable {
    final ConsultingRoomActivity activity;

    QueueEmptyRunnable(ConsultingRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.stopPolling();
    }
}
