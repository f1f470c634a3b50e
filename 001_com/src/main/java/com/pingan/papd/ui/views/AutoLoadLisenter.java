/*
 * Scroll listener that records on every scroll whether the last item is visible, and runs the
 * callback when scrolling then comes to rest in that state. onScroll must run before an idle state
 * can trigger a load.
 */
package com.pingan.papd.ui.views;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * 滚动到列表底部并停止时触发加载的监听器
 */
public class AutoLoadLisenter implements OnScrollListener {

    private static final String TAG = "AutoLoadLisenter";
    private boolean isEnd = false;
    private ILoadCallBack callback;

    public AutoLoadLisenter(ILoadCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && isEnd) {
            if (callback != null) {
                callback.execute();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first 10 plus 5 visible equals a total of 15, so isEnd becomes true. An empty
        // list (0 + 0 == 0) also counts as being at the end.
        isEnd = firstVisibleItem + visibleItemCount == totalItemCount;
    }

    public interface ILoadCallBack {
        void execute();
    }

}
