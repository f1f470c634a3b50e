package com.pingan.papd.ui.activities.room;

/** Shows the user's place in the doctor's queue. */
final class QueueTextRunnable implements Runnable {
    final ConsultingRoomActivity activity;
    final String text;

    QueueTextRunnable(ConsultingRoomActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        activity.queueView.setVisibility(android.view.View.VISIBLE);
        activity.queueView.setText(text);
    }
}
