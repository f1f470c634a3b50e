package com.pingan.papd.ui.activities.room;

import android.widget.AbsListView;

import com.pingan.im.core.model.MessageDd;
import com.pingan.papd.ui.views.room.BaseMessageView;

/** Scrolling the record list to its top loads the page of recorded messages before the first one shown. */
final class ScrollListener implements AbsListView.OnScrollListener {
    final ConsultingRoomActivity activity;

    ScrollListener(ConsultingRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != SCROLL_STATE_IDLE || view.getFirstVisiblePosition() != 0
                || activity.isLoadingHistory || activity.messageAdapter == null
                || activity.messageAdapter.getCount() == 0) {
            return;
        }
        MessageDd first = activity.messageAdapter.getItem(0).getMessageDd();
        if (first != null && first.msgId > 0) {
            activity.loadRecordHistory(activity.getRoomId(), activity.getDoctorId(), first.msgId);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
