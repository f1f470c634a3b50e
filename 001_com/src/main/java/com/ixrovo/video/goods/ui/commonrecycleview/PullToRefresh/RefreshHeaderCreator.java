package com.ixrovo.video.goods.ui.commonrecycleview.PullToRefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Makes the header view of a pull-to-refresh list and follows the pull: state 0 while the pull is
 * short of the refresh distance, 2 when it comes back under it; scale is pulled distance / view
 * height.
 */
public abstract class RefreshHeaderCreator {

    public abstract boolean onStartPull(float scale, int state);

    public abstract boolean onReleaseToRefresh(float scale, int state);

    public abstract void onStartRefreshing();

    public abstract void onStopRefresh();

    public abstract View getRefreshView(Context context, RecyclerView recyclerView);
}
