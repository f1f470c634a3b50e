package com.ixrovo.video.goods.ui.commonrecycleview.AutoLoad;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixrovo.video.goods.ui.commonrecycleview.PullToLoad.OnLoadListener;
import com.ixrovo.video.goods.ui.commonrecycleview.PullToRefresh.OnRefreshListener;
import com.ixrovo.video.goods.ui.commonrecycleview.PullToRefresh.RefreshHeaderCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with header views, a pull-to-refresh header on top (pulled down while the list is
 * at its top) and load-more at its end: when the last row comes into view the next page is asked
 * for, until setNoMore(true).
 */
public class AutoLoadRecyclerView extends RecyclerView {

    private static final int TYPE_REFRESH = Integer.MIN_VALUE;
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 1;

    private final List<View> mHeaders = new ArrayList<>();
    private RefreshHeaderCreator mRefreshCreator;
    private View mRefreshView;
    private OnLoadListener mOnLoadListener;
    private OnRefreshListener mOnRefreshListener;
    private Adapter mInner;
    private WrapAdapter mWrap;

    private boolean mLoading;
    private boolean mRefreshing;
    private boolean mNoMore;
    private int mPageIndex = 1;

    private float mDownY = -1;
    private int mPulled;

    public AutoLoadRecyclerView(Context context) {
        this(context, null);
    }

    public AutoLoadRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLoadRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new LoadMoreScrollListener());
    }

    public void setRefreshViewCreator(RefreshHeaderCreator creator) {
        mRefreshCreator = creator;
        mRefreshView = creator == null ? null : creator.getRefreshView(getContext(), this);
        if (mRefreshView != null) {
            mRefreshView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
        if (mWrap != null) {
            mWrap.notifyDataSetChanged();
        }
    }

    public void addHeaderView(View header) {
        mHeaders.add(header);
        if (mWrap != null) {
            mWrap.notifyDataSetChanged();
        }
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mInner = adapter;
        mWrap = adapter == null ? null : new WrapAdapter();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    mWrap.notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    mWrap.notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    mWrap.notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    mWrap.notifyDataSetChanged();
                }
            });
        }
        super.setAdapter(mWrap);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    /** no further page: load-more stops until a refresh */
    public void setNoMore(boolean noMore) {
        mNoMore = noMore;
    }

    public void completeRefresh() {
        mRefreshing = false;
        mPageIndex = 1;
        setRefreshHeight(0);
        if (mRefreshCreator != null) {
            mRefreshCreator.onStopRefresh();
        }
    }

    /** the page asked for has arrived (its item count given) */
    public void completeLoad(int count) {
        if (mLoading) {
            mLoading = false;
            mPageIndex++;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mRefreshView == null || mOnRefreshListener == null || mRefreshing) {
            return super.onTouchEvent(e);
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDownY < 0) {
                    mDownY = e.getRawY();
                }
                int dy = (int) ((e.getRawY() - mDownY) / 2);
                mDownY = e.getRawY();
                if (isAtTop() && (dy > 0 || mPulled > 0)) {
                    setRefreshHeight(Math.max(0, mPulled + dy));
                    float scale = mPulled / (float) refreshDistance();
                    if (scale < 1f) {
                        mRefreshCreator.onStartPull(scale, dy >= 0 ? 0 : 2);
                    } else {
                        mRefreshCreator.onReleaseToRefresh(scale, 1);
                    }
                    return true;
                }
                break;
            default:
                mDownY = -1;
                if (mPulled >= refreshDistance()) {
                    mRefreshing = true;
                    mNoMore = false;
                    mRefreshCreator.onStartRefreshing();
                    mOnRefreshListener.onStartRefreshing();
                } else if (mPulled > 0) {
                    setRefreshHeight(0);
                    mRefreshCreator.onStopRefresh();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    private int refreshDistance() {
        return (int) (60 * getResources().getDisplayMetrics().density);
    }

    private boolean isAtTop() {
        return !canScrollVertically(-1);
    }

    private void setRefreshHeight(int height) {
        mPulled = height;
        if (mRefreshView != null) {
            ViewGroup.LayoutParams lp = mRefreshView.getLayoutParams();
            if (lp != null) {
                lp.height = height;
                mRefreshView.setLayoutParams(lp);
            }
        }
    }

    private int headerCount() {
        return mHeaders.size() + (mRefreshView != null ? 1 : 0);
    }

    private class LoadMoreScrollListener extends OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState != SCROLL_STATE_IDLE || mOnLoadListener == null || mLoading || mRefreshing
                    || mNoMore || mWrap == null) {
                return;
            }
            LayoutManager lm = getLayoutManager();
            if (lm instanceof LinearLayoutManager) {
                int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
                if (last >= mWrap.getItemCount() - 1 && mInner != null && mInner.getItemCount() > 0) {
                    mLoading = true;
                    mOnLoadListener.onStartLoading(mPageIndex + 1);
                }
            }
        }
    }

    private static class FixedHolder extends ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {

        @Override
        public int getItemCount() {
            return headerCount() + (mInner == null ? 0 : mInner.getItemCount());
        }

        @Override
        public int getItemViewType(int position) {
            if (mRefreshView != null) {
                if (position == 0) {
                    return TYPE_REFRESH;
                }
                position--;
            }
            if (position < mHeaders.size()) {
                return TYPE_HEADER + position;
            }
            return mInner.getItemViewType(position - mHeaders.size());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH) {
                return new FixedHolder(detached(mRefreshView));
            }
            if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaders.size()) {
                View header = detached(mHeaders.get(viewType - TYPE_HEADER));
                if (header.getLayoutParams() == null) {
                    header.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                return new FixedHolder(header);
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int inner = position - headerCount();
            if (inner >= 0) {
                mInner.onBindViewHolder(holder, inner);
            }
        }

        private View detached(View v) {
            if (v.getParent() instanceof ViewGroup) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            return v;
        }
    }
}
