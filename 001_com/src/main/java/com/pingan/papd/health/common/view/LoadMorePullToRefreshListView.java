/*
 * Extends ListView so that scrolling to the end loads more rows. onScroll records where the
 * visible range ends. When scrolling stops on the last row, onScrollStateChanged switches to
 * LOADING, shows a loading footer and calls the OnLoadMoreListener. The state stays LOADING until
 * the caller calls onLoadComplete, which removes the footer and allows the next load. The list
 * registers itself as its own scroll listener, so outside code sets its listener through
 * setDefOnScrollListener, which is given each scroll event before the list handles it.
 */
package com.pingan.papd.health.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ixrovo.support.ui.widget.LoadingView;
import com.pingan.papd.R;

public class LoadMorePullToRefreshListView extends ListView implements AbsListView.OnScrollListener {
	private enum State {
		LOADING, FINISH
	}

	/**
	 * FINISH means idle. LOADING blocks further triggers until onLoadComplete resets it.
	 */
	private State state = State.FINISH;
	private OnLoadMoreListener loadMoreListener;
	private LoadingView footerView;
	private boolean loadMoreEnabled = true;
	/**
	 * One past the index of the last visible row, as computed in onScroll.
	 */
	private int lastVisibleItem;
	private OnScrollListener scrollListener;
	/**
	 * Holds the last direction passed to canScrollVertically. A positive value means a check
	 * toward the end of the list, and load-more fires only then.
	 */
	private int scrollDirection;

	public LoadMorePullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScrollListener();
	}

	public LoadMorePullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initScrollListener();
	}

	private void initScrollListener() {
		// Outside code calling setOnScrollListener would replace this listener and stop load-more,
		// which is why setDefOnScrollListener exists.
		setOnScrollListener(this);
	}

	private void triggerLoadMore(AbsListView view) {
		setFooterVisible(true);
		if (loadMoreListener != null) {
			loadMoreListener.onLoadMore();
		}
	}

	private void setFooterVisible(boolean b) {
		if(footerView==null){
			// The footer is created lazily on first use through createFooterView, which subclasses
			// can override.
			footerView = createFooterView();
		}
		if (b) {
			addFooterView(footerView);
			footerView.setVisibility(View.VISIBLE);
			footerView.showMessage(getResources().getString(R.string.loading));
			// After the footer is added, the selection jumps to the end so the loading message is
			// on screen.
			setSelection(getCount());
		} else {
			removeFooterView(footerView);
		}
	}

	/** A load-more request has ended: the footer goes and the next scroll to the end may load again. */
	public void onLoadComplete() {
		state = State.FINISH;
		if (footerView != null) {
			removeFooterView(footerView);
		}
	}

	/**
	 * 是否允许加载更多
	 * 
	 * @param bool
	 *            是否允许加载更多
	 */
	public void setLoadMoreEnable(boolean bool) {
		loadMoreEnabled = bool;
	}

	protected LoadingView createFooterView() {
		return new LoadingView(getContext());
	}

	/**
	 * 设置加载更多的listen监听,在异步准备加载具体数据时通过实现OnLoadMoreListener接口获取时机，如：有更多数据需要请求时
	 * 
	 * @param listener
	 */
	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		this.loadMoreListener = listener;
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	public void setDefOnScrollListener(OnScrollListener listener){
		this.scrollListener = listener;
	}
	
	@Override
	public boolean canScrollVertically(int direction) {
		this.scrollDirection = direction;
		return super.canScrollVertically(direction);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(this.scrollListener!=null){
			this.scrollListener.onScrollStateChanged(view, scrollState);
		}
		// For example, with firstVisibleItem 15 and 5 visible rows in a list of 20,
		// lastVisibleItem is 20, which equals getCount(), so the end is visible. The count
		// includes header and footer views.
		if (lastVisibleItem == getCount()) {
			// Also requires that scrolling has stopped, no load is running, load-more is enabled
			// and the last direction checked was toward the end.
			if ((scrollState == OnScrollListener.SCROLL_STATE_IDLE) && (State.FINISH == state) && loadMoreEnabled && scrollDirection>0 ) {
				state = State.LOADING;
				triggerLoadMore(view);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if(this.scrollListener!=null){
			this.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		// Stored for onScrollStateChanged, which has no position arguments of its own.
		lastVisibleItem = firstVisibleItem + visibleItemCount;
	}

}
