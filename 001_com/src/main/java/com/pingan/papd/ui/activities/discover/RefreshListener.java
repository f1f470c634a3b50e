package com.pingan.papd.ui.activities.discover;

import android.widget.GridView;

import com.pingan.views.pulltorefresh.PullToRefreshBase;

/**
 * Pulls of FindProject2Activity's grid: pulling down reloads from the first page (mode 1),
 * pulling up asks for the next page (mode 2).
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {

    private final FindProject2Activity activity;

    RefreshListener(FindProject2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        activity.loadMode = 1;
        activity.pageIndex = 1;
        activity.loadIfLoggedIn();
        FindProject2Activity.finishRefresh(activity);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        activity.loadMode = 2;
        activity.pageIndex++;
        activity.loadIfLoggedIn();
        FindProject2Activity.finishRefresh(activity);
    }
}
