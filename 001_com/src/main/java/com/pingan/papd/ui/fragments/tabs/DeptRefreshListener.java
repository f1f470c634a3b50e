package com.pingan.papd.ui.fragments.tabs;

import android.widget.ListView;
import com.pingan.views.pulltorefresh.PullToRefreshBase;

/**
 * Pulling the hall tab's list down reloads its banners, departments, doctors and user status.
 */
class DeptRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    private final HallTabFragment fragment;

    DeptRefreshListener(HallTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        HallTabFragment.reloadCaches(fragment);
    }
}
