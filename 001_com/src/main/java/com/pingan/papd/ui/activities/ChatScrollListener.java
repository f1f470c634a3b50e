package com.pingan.papd.ui.activities;

import android.widget.AbsListView;

/**
 * The private chat's list: pulled to its top, the older messages are loaded.
 */
final class ChatScrollListener implements AbsListView.OnScrollListener {
    private final PrivateChatDetailActivity activity;

    ChatScrollListener(PrivateChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0 && !activity.isLoading
                && activity.getFirstMessageIdTag() > 0) {
            new LoadMessagesTask(activity, activity.userId).fireOnParallel();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
