package com.pingan.papd.ui.activities;

import android.widget.ListView;

import com.pingan.views.pulltorefresh.PullToRefreshBase;

/**
 * Pull down reads the newest page of stored messages again; pull up reads the next page, and
 * stays on the last one when no older messages are left.
 */
class SystemMessageRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private final SystemMessageActivity activity;

    SystemMessageRefreshListener(SystemMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.pageIndex = 0;
        activity.hasMore = true;
        activity.loadMessages();
        done();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (activity.hasMore) {
            activity.pageIndex++;
            activity.loadMessages();
            if (activity.messages == null || activity.messages.isEmpty()) {
                activity.pageIndex--;
                activity.hasMore = false;
                activity.loadMessages();
            }
        }
        done();
    }

    private void done() {
        if (activity.handler != null) {
            activity.handler.sendEmptyMessage(1);
        }
    }
}
