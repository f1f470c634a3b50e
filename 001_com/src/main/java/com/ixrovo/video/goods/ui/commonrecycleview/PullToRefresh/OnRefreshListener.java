package com.ixrovo.video.goods.ui.commonrecycleview.PullToRefresh;

/** Called when a pull on the list's top has been released far enough to refresh. */
public interface OnRefreshListener {
    void onStartRefreshing();
}
