package com.pingan.papd.ui.activities;

import android.view.View;
import android.widget.AbsListView;

import com.pingan.im.core.ImDataManager;
import com.pingan.im.core.model.MessageIm;
import com.pingan.papd.ui.views.msg.IMessageView;

import java.util.List;

/**
 * The chat list pulled to its top: the page of stored messages before the first one shown is put
 * above it.
 */
final class ScrollListener implements AbsListView.OnScrollListener {
    private final ImChatDetailActivity activity;

    ScrollListener(ImChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != SCROLL_STATE_IDLE || view.getFirstVisiblePosition() != 0 || activity.messageAdapter == null) {
            return;
        }
        long firstId = ImChatDetailActivity.getFirstAdapterMessageId(activity);
        if (firstId <= 0 || firstId == ImChatDetailActivity.getListTagId(activity) && firstId <= 1) {
            return;
        }
        List<MessageIm> older = ImChatDetailActivity.filterSystemMessages(activity,
                ImDataManager.getInstance(activity).getLocalMessagesByChatId(activity.doctorId, firstId));
        List<IMessageView> views = ImChatDetailActivity.createMessageViews(activity, older);
        activity.headerImageView.setVisibility(views == null ? View.GONE : View.VISIBLE);
        if (views != null) {
            activity.messageAdapter.addAll(0, views);
            ImChatDetailActivity.setListTagId(activity, ImChatDetailActivity.getFirstMessageId(older));
            activity.messageListView.setSelection(views.size());
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
