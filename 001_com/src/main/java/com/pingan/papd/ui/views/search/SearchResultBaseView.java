/*
 * Renders a titled section of search results. setData copies the list, hides the section when it
 * is empty, then rebuilds one row per shown item and refreshes the title. Subclasses supply rows
 * through createItemView and bindView, and may override getShowItemCount, getDivider,
 * getContainerWrapperView and getTitle. Clicks on rows and on the title's more control go to one
 * OnViewClickListener, if one is set.
 */
package com.pingan.papd.ui.views.search;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pingan.papd.R;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchResultBaseView<T> extends RelativeLayout {
	public static final int DEFAULT_SHOW_ITEM_COUNT = 3;
	protected static final String DEFAULT_IMAGE_SIZE = "120x120";
	/**
	 * Holds every item last passed to setData, but only the first getCount() entries are drawn.
	 */
	public List<T> mDataList = new ArrayList<T>();
	private SearchResultItemTitle mSearchResultItemTitle;
	private ViewGroup mItemContainer;
	OnViewClickListener<T> mListener;
	protected int mTotalSize = 0;
	private View rootView;

	public SearchResultBaseView(Context context) {
		super(context);
		initView();
	}

	public SearchResultBaseView(Context context, AttributeSet attrs){
		this(context, attrs, 0);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public SearchResultBaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	protected void initView() {
		// The layout is inflated into this view, and the title and item container are looked up
		// under its root.
		rootView = inflate(getContext(), R.layout.view_search_result_base, this)
				.findViewById(R.id.item_root_view);
		mSearchResultItemTitle = (SearchResultItemTitle) rootView
				.findViewById(R.id.item_title_view);
		mItemContainer = (ViewGroup) rootView.findViewById(R.id.item_container_panel);
		mSearchResultItemTitle.setOnMoreClickListener(new SearchResultItemTitle.OnMoreClickListener() {
			@Override
			public void onMoreClick(View v) {
				if(mListener != null){
					mListener.onMoreClick(v);
				}
			}
		});
		// The section starts hidden, with a title built for zero items, until setData supplies
		// data.
		showView(false);
		setTitleContent(getTitle(getCount()));
	}

	public void showView(boolean isShow) {
		rootView.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	public void setData(List<T> data){
		// A null list keeps the previous items, yet visibility, rows and title are still
		// refreshed.
		if(data != null){
			mDataList.clear();
			mDataList.addAll(data);
		}

		showView(!mDataList.isEmpty());
		updateView();
		setTitleContent(getTitle(getCount()));
	}

	/**
	 * 默认显示条目数
	 * @return
	 */
	public int getShowItemCount() {
		return DEFAULT_SHOW_ITEM_COUNT;
	}

	/**
	 * Views added to the container earlier are removed first, so each call shows one full set of
	 * rows.
	 */
	private void updateView(){
		final int count = getCount();

		mItemContainer.removeAllViews();

		addContainerWrapperView();
		for (int i = 0; i < count; i++) {
			final View view = createItemView(mItemContainer, i);
			// A subclass must return a view for every position below getCount(), or the rebuild
			// stops with an exception.
			if (view == null) {
				throw new NullPointerException("The item view can't be null!");
			}
			mItemContainer.addView(view);
			// 添加间隔线
			addDividerLine();
			// 设置每个条目的显示内容
			final T item = getItem(i);
			bindView(view, i, item);
			// 设置条目点击事件
			final int position = i;
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onItemClick(item, position);
					}
				}
			});
		}
	}

	private void addDividerLine() {
		// This runs after every row, including the last one, so a divider also follows the final
		// row.
		if (getDivider() != null) {
			mItemContainer.addView(getDivider());
		}
	}

	private void addContainerWrapperView() {
		ViewGroup containerWrapper = getContainerWrapperView();
		if (containerWrapper != null) {
			mItemContainer.addView(containerWrapper);
		}
	}

	/**
	 * 获取要显示的条目数目
	 * @return
	 */
	public int getCount() {
		// Caps the list size at getShowItemCount(): with 5 items and the default of 3 this gives
		// 3, with 2 items it gives 2, and an empty list gives 0.
		return mDataList.isEmpty() ? 0 : mDataList.size() > getShowItemCount() ? getShowItemCount() : mDataList.size();
	}

	/**
	 * 获取条目数据
	 * @param position
	 * @return
	 */
	public T getItem(int position) {
		return mDataList.get(position);
	}

	/**
	 * 获取间隔线视图
	 * @return
	 */
	public android.view.View getDivider(){
		return null;
	}

	/**
	 * 获取容纳条目的容器视图
	 * @return
	 */
	public ViewGroup getContainerWrapperView() {
		return null;
	}

	/**
	 * 通过数据总数获取该组的标题
	 * @param size
	 * @return
	 */
	public String getTitle(int size){
		return "";
	}

	/**
	 * 设置每个条目的显示内容
	 * @param view
	 * @param position
	 * @param item
	 */
	public abstract void bindView(View view, int position, T item);
	
	/**
	 * 创建条目视图
	 * @param parent
	 * @param position
	 * @return
	 */
	public abstract View createItemView(ViewGroup parent, int position);
	
	/**
	 * 设置标题内容
	 */
	public void setTitleContent(String content){
		mSearchResultItemTitle.setTagText(content);
	}

	/**
	 * 设置标题描述内容
	 */
	public void setTitleDesContent(String content){
		mSearchResultItemTitle.setTagDesText(content);
	}

	/**
	 * 根据数据总数设置标题
	 */
	public void setTitleBySize(int size){
		// Lets a caller build the title from any size it passes, such as a total result count,
		// instead of the getCount() value that setData uses.
		setTitleContent(getTitle(size));
	}

	/**
	 * 设置条目的事件监听器
	 * @param listener
	 */
	public void setOnViewClickListener(OnViewClickListener<T> listener) {
		mListener = listener;
	}

	
	/**
	 * Callback for rows and for the title's more control; onItemClick's first argument is the
	 * bound data item and its second is the row index.
	 */
	public static interface OnViewClickListener<T>{
		/**
		 * 点击条目事件监听器接口
		 * @param view
		 */
		void onItemClick(T view, int position);
		
		/**
		 * 点击更多事件监听器接口
		 * @param view
		 */
		void onMoreClick(View view);
	}
}
