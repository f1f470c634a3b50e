/*
 * Drives a PillLoadingLayout header from pull-to-refresh callbacks: getRefreshView creates the
 * view and keeps it, and each later callback passes a state change on to it. Until getRefreshView
 * has run, every callback does nothing.
 */
package com.ixrovo.video.goods.ui.commonrecycleview.AutoLoad;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixrovo.video.goods.ui.commonrecycleview.PullToRefresh.RefreshHeaderCreator;

public class PillRefreshHeaderCreator extends RefreshHeaderCreator {
    /**
     * Set only in getRefreshView; each call replaces it, so callbacks act on the newest view.
     */
    private LoadingLayout mRefreshView;

    @Override
    public boolean onStartPull(float scale, int state) {
        if(mRefreshView != null) {
            // Only states 0 and 2 act here: 0 passes the pull scale through, and 2 switches to the
            // pull-to-refresh state; other values are ignored.
            if(state == 0) {
                mRefreshView.onPull(scale);
            } else if(state == 2) {
                mRefreshView.pullToRefresh();
            }
        }
        return true;
    }

    @Override
    public boolean onReleaseToRefresh(float scale, int state) {
        if(mRefreshView != null) {
            mRefreshView.releaseToRefresh();
        }
        return true;
    }

    @Override
    public void onStartRefreshing() {
        if(mRefreshView != null) {
            mRefreshView.refreshing();
        }
    }

    @Override
    public void onStopRefresh() {
        if(mRefreshView != null) {
            mRefreshView.reset();
        }
    }

    @Override
    public View getRefreshView(Context context, RecyclerView recyclerView) {
        mRefreshView = new PillLoadingLayout(context, null);
        mRefreshView.setHeight(RecyclerView.LayoutParams.WRAP_CONTENT);
        return mRefreshView;
    }
}
