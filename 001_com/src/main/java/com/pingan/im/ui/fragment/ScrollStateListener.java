package com.pingan.im.ui.fragment;

import android.widget.AbsListView;

/**
 * Loads older messages when the chat list comes to rest at its top.
 */
class ScrollStateListener implements AbsListView.OnScrollListener {

    private final BaseChatFragment<?> fragment;

    ScrollStateListener(BaseChatFragment<?> fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0
                && !fragment.loadingVisible) {
            fragment.loadMoreMessages();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
