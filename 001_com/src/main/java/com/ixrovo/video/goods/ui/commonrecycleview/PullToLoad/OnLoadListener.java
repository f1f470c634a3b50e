package com.ixrovo.video.goods.ui.commonrecycleview.PullToLoad;

/** Called when the list has been scrolled to its last row and the next page should load. */
public interface OnLoadListener {
    void onStartLoading(int nextPageIndex);
}
