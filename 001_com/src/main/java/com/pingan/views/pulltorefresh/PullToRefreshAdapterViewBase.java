package com.pingan.views.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Pull-to-refresh around a list or grid: pulls start at the first row or end at the last row.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        ((AdapterView<ListAdapter>) getRefreshableView()).setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
        getRefreshableView().setOnScrollListener(listener);
    }

    public final void setEmptyView(View emptyView) {
        getRefreshableView().setEmptyView(emptyView);
    }

    @Override
    protected boolean isReadyForPullStart() {
        T view = getRefreshableView();
        if (view.getCount() == 0) {
            return true;
        }
        if (view.getFirstVisiblePosition() <= 0) {
            View first = view.getChildAt(0);
            return first == null || first.getTop() >= view.getListPaddingTop();
        }
        return false;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        T view = getRefreshableView();
        int count = view.getCount();
        if (count == 0) {
            return true;
        }
        int lastVisible = view.getLastVisiblePosition();
        if (lastVisible >= count - 1) {
            View last = view.getChildAt(lastVisible - view.getFirstVisiblePosition());
            return last == null || last.getBottom() <= view.getHeight() - view.getListPaddingBottom();
        }
        return false;
    }
}
