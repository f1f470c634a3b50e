package com.pingan.papd.ui.activities.room;

/** Shows the newest public message once the public list has its adapter. */
final class PublicListInitRunnable implements Runnable {
    final ConsultingRoomActivity activity;

    PublicListInitRunnable(ConsultingRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.publicListView.setSelection(activity.publicAdapter.getCount() - 1);
    }
}
