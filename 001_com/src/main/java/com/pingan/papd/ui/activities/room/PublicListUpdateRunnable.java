package com.pingan.papd.ui.activities.room;

/** Scrolls the public list to the messages just added. */
final class PublicListUpdateRunnable implements Runnable {
    final ConsultingRoomActivity activity;

    PublicListUpdateRunnable(ConsultingRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.publicListView.smoothScrollToPosition(activity.publicAdapter.getCount() - 1);
    }
}
