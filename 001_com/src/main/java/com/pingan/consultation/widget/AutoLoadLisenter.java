/*
 * Scroll listener that calls the callback's execute when a list comes to rest with its last item
 * visible. onScroll records whether the visible range reaches the end, and onScrollStateChanged
 * acts on that flag once the state turns idle.
 */
package com.pingan.consultation.widget;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

public class AutoLoadLisenter implements OnScrollListener {
    private static final String TAG = "AutoLoadLisenter";
    private boolean isEnd;
    private ILoadCallBack callback;
    public AutoLoadLisenter(ILoadCallBack callback) {
        this.callback = callback;
    }
    @Override
    public void onScrollStateChanged(AbsListView paramAbsListView, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            if (isEnd && callback != null){
                callback.execute();
            }
        }
    }
    @Override
    public void onScroll(AbsListView paramAbsListView, int first, final int visibleCount,
            int totalCount) {
        // For example, first 10 with 5 visible of 15 gives true. An empty list, 0 + 0 == 0, also
        // counts as the end.
        isEnd = first + visibleCount == totalCount;
    }
    
    public interface ILoadCallBack{
        public void execute();
    }
}
