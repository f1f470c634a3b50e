/*
 * Wraps a titled list of entities. The constructor inflates a layout that holds a
 * BaseItemTitleView and an item container. setData copies a list into mDataList, shows or hides
 * the whole block, rebuilds the item rows and refreshes the title text. Subclasses supply rows
 * through createItemView and bindView, and may add a wrapper view, dividers or a title text
 * through the other hook methods. Row clicks and the title's more button are both routed to one
 * OnViewClickListener.
 */
package com.pingan.papd.ui.views.period;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.pingan.papd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 生理期多个条目展示的ListView控件的再次封装
 *
 * @param <T> 条目实体类型
 */
public abstract class BaseItemListView<T> extends RelativeLayout {
	protected static final String DEFAULT_IMAGE_SIZE = "120x120";

	protected ViewGroup mItemContainer;//item列表容器view

	protected BaseItemTitleView mBaseItemTitleView;
	private View rootView;

	public List<T> mDataList = new ArrayList<T>();

	private OnViewClickListener<T> mListener;

	protected int mTotalSize = 0;

	public BaseItemListView(Context context) {
		super(context);

		initView();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public BaseItemListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView();
	}

	public BaseItemListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Runs from the constructors, so any subclass overrides of obtainBaseView, getCount and
	 * getTitle execute before that subclass's own field initializers have run. The block starts
	 * hidden, and the title is set for a count of zero.
	 */
	protected void initView() {
		View rootView = obtainBaseView();
		this.rootView = rootView.findViewById(R.id.item_root_view);
		mBaseItemTitleView = (BaseItemTitleView) this.rootView.findViewById(R.id.item_title_view);
		mItemContainer = (ViewGroup) this.rootView.findViewById(R.id.item_container_panel);

		// The more button's click is passed through with the clicked view. setData tags that view
		// with the first item, so a listener can read that item back with getTag.
		mBaseItemTitleView.setOnMoreClickListener(new BaseItemTitleView.OnMoreClickListener() {
			@Override
			public void onMoreClick(View v) {
				if (mListener != null) {
					mListener.onMoreClick(v);
				}
			}
		});
		showView(false);
		setTitleContent(getTitle(getCount()));
	}

	protected View obtainBaseView() {
		// With this view as the root, inflate attaches the layout to this view and returns this
		// view, so initView then searches inside it.
		return inflate(getContext(), R.layout.view_period_base_list_item, this);
	}

	protected void showMoreButton(boolean shown) {
		mBaseItemTitleView.showMoreIcon(shown);
	}

	public void showView(boolean visible) {
		this.rootView.setVisibility(visible ? VISIBLE : GONE);
	}

	/**
	 * A null or empty list leaves mDataList as it was, so the view is shown or hidden by whatever
	 * it held before. A non-empty list replaces the contents by copying them.
	 */
	public void setData(List<T> dataList) {
		if (dataList != null && !dataList.isEmpty()) {
			mDataList.clear();
			mDataList.addAll(dataList);
			mBaseItemTitleView.setTag(mDataList.get(0));
		}
		showView((mDataList != null && !mDataList.isEmpty()));
		updateView();
		setTitleContent(getTitle(this.getCount()));
	}

	public int getShowItemCount() {
		return mDataList.size();
	}

	protected void updateView() {
		final int count = getCount();
		// Clearing first keeps repeated setData calls from stacking old rows. The wrapper view, if
		// any, becomes the container's first child, followed by each row and then its divider.
		mItemContainer.removeAllViews();

		// 添加包装容器view
		addContainerWrapperView();

		for (int i = 0; i < count; i++) {
			View itemView = createItemView(mItemContainer, i);			
			// A subclass must return a row for every position below getCount; a null row stops the
			// rebuild here with an exception.
			if (itemView == null) {
				throw new NullPointerException("The item view can't be null!");
			}
			mItemContainer.addView(itemView);
			
			// 添加分割线
			addDividerLine();
			
			// The item is captured per row, so each row's click reports the entity that row was
			// bound to.
			final T item = getItem(i);
			bindView(itemView, i, item);

			itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					CrashTrail.getInstance().onClickEventEnter(v, BaseItemListView.class);
					if (mListener != null) {
						mListener.onItemClick(item);
					}
				}
			});
		}
	}

	/**
	 * 添加分割线
	 */
	private void addDividerLine() {
		// getDivider is called twice per row and its result is added once per row, so it has to
		// hand back a view that has no parent yet.
		if(getDivider() != null)
			mItemContainer.addView(getDivider());
	}

	/**
	 * 添加包装容器view
	 */
	private void addContainerWrapperView() {
		ViewGroup containerWrapperView = getContainerWrapperView();
		if(containerWrapperView != null)
			mItemContainer.addView(containerWrapperView);
	}

	public int getCount() {
		int count = 0;;
		if (mDataList.isEmpty()) {
			count = 0;
		} else {
			// Takes the smaller of the list size and getShowItemCount. By default both equal
			// mDataList.size(), so a subclass can cap the rows by overriding getShowItemCount; for
			// example, 5 items with a cap of 3 give 3 rows.
			count = mDataList.size() > getShowItemCount() ? getShowItemCount() : mDataList.size();
		}
		return count;
	}

	/**
	 * 根据位置获取实体对象
	 * 
	 * @param position 位置
	 * @return 实体对象
	 */
	public T getItem(int position) {
		// No bounds check; positions come from updateView's loop, which stays below getCount.
		return mDataList.get(position);
	}

	public abstract void bindView(View itemView, int position, T item);
	
	/**
	 * 获取item子view
	 * 
	 * @param parent
	 *            父容器view
	 * @param position
	 *            位置
	 * @return item子view
	 */
	public abstract View createItemView(ViewGroup parent, int position);
	
	/**
	 * 自行添加view容器，默认不添加
	 * @return 容器view，默认为null
	 */
	public ViewGroup getContainerWrapperView(){
		return null;
	}

	/**
	 * 获取item分割线view
	 * @return 分割线view，默认为null
	 */
	public View getDivider(){
		return null;
	}
	
	/**
	 * 根据数量获取标题
	 * @param count 数量
	 * @return 标题
	 */
	public String getTitle(int count){
		return "";
	}
	
	/**
	 * 设置tag
	 * @param tag tag文本
	 */
	public void setTitleContent(String tag){
		mBaseItemTitleView.setTagText(tag);
	}

	public void setOnViewClickListener(OnViewClickListener<T> listener) {
		mListener = listener;
	}

	public interface OnViewClickListener<T> {
		public void onItemClick(T item);

		public void onMoreClick(View view);
	}
}
