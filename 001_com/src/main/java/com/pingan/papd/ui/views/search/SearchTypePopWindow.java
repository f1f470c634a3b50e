/*
 * Popup that lists search categories in a ListView and reports the user's pick. setData replaces
 * the entries, and setDefaultSelection marks the entry whose categoryId matches a SearchType.
 * showWindowInCenter anchors the popup below a view and sizes it to the entry count, capped at a
 * screen-based maximum. A tap forwards the entry to the OnChangeListener, moves the selection and
 * dismisses the popup, which then reports onDismiss.
 */
package com.pingan.papd.ui.views.search;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrovo.support.util.DisplayUtil;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.search.SearchType;

import java.util.ArrayList;
import java.util.List;

public class SearchTypePopWindow extends PopupWindow implements AdapterView.OnItemClickListener{

	private Context mContext;

	private LayoutInflater mInflater;
	private List<DataEntity> mData = new ArrayList<DataEntity>();
	private ListView mListView;
	private ListDataAdapter mAdapter;

	private static int MAX_WIN_HEIGHT = 0;
	private static final int MARGIN = 10;

	public SearchTypePopWindow(Context context) {
		super(context);
		mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Being focusable and outside-touchable with a background drawable makes a touch outside
		// the popup dismiss it.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new BitmapDrawable());

		//弹出框默认最大高度
		MAX_WIN_HEIGHT = DisplayUtil.getScreenHeight(mContext) - (int)mContext.getResources().getDimension(R.dimen.order_status_keep_bottom_height);

		setView();
	}

	public void setView() {
		View view = mInflater.inflate(R.layout.view_search_popup_win_layout,
				null);
		initView(view);
		setContentView(view);
	}

	private void initView(View view) {
		mListView = (ListView) view.findViewById(R.id.list_view);
		mAdapter = new ListDataAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		setOnDismissListener(onDismissListener);
	}

	private PopupWindow.OnDismissListener onDismissListener = new OnDismissListener() {
		
		@Override
		public void onDismiss() {
			if(mListener != null){
				mListener.onDismiss();
			}
		}
	};

	/**
	 * The list is cleared before copying, so a null list leaves the popup empty, and the adapter
	 * is notified so rows redraw.
	 */
	public <T extends DataEntity> void setData(List<T> data){
		mData.clear();
		if(data != null){
			mData.addAll(data);
		}
		mAdapter.notifyDataSetChanged();
	}

	public static class DataEntity {
		public String displayText;
		public long categoryId;
		public String id;
		public boolean isSelected;
	}

	private class ListDataAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mData == null ? 0 : mData.size();
		}

		@Override
		public DataEntity getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each row is inflated fresh, and its text's selected state mirrors the entry's
			// isSelected flag.
			View itemView = mInflater.inflate(R.layout.search_type_item, null);
			TextView text = (TextView) itemView.findViewById(R.id.item);
			text.setText(getItem(position).displayText);
			text.setSelected(getItem(position).isSelected);
			return itemView;
		}
	}

	public void setDefaultSelection(SearchType searchType) {
		// Every entry whose categoryId equals the type's is marked selected and all others are
		// cleared; rows show this when they are next drawn.
		for (DataEntity dataTmp : mData) {
			if (dataTmp.categoryId == searchType.getCategoryId()) {
				dataTmp.isSelected = true;
			} else {
				dataTmp.isSelected = false;
			}
		}
	}

	public void showWindowInCenter(View parent) {
		int offsetX = mContext.getResources().getDimensionPixelSize(R.dimen.margin_10dp);
		// The popup is shown first and resized afterwards through update.
		showAsDropDown(parent, offsetX, -(mContext.getResources().getDimensionPixelSize(R.dimen.margin_10dp)));
		int width = parent.getResources().getDimensionPixelSize(R.dimen.margin_100dp);
		// Height is one row dimension per entry plus a padding dimension; with 4 entries that is 4
		// × margin_45dp + margin_20dp, and any value above MAX_WIN_HEIGHT is clamped to it.
		int height = ((int) mContext.getResources().getDimension(R.dimen.margin_45dp) * mAdapter.getCount())
				+ (int) mContext.getResources().getDimension(R.dimen.margin_20dp);

		//更新弹出框大小
		update(width, height > MAX_WIN_HEIGHT ? MAX_WIN_HEIGHT : height);

		//设置列表可以滚动
		if(height > MAX_WIN_HEIGHT){
			mListView.setScrollContainer(true);
		}
	}

	OnChangeListener mListener;

	public void setOnChangeListener(OnChangeListener listener){
		mListener = listener;
	}
	
	public static interface OnChangeListener{
		public void onDismiss();
		public void onItemClick(AdapterView<?> parent, View view, int position, long id, DataEntity data);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(mListener != null){
			mListener.onItemClick(parent, view, position, id, mAdapter.getItem(position));
			// The listener sees the tapped entry before the selection flags move to that position.
			setSelectState(position);
		}

		// Dismissing runs onDismissListener, so onDismiss follows onItemClick.
		dismiss();
	}

	private void setSelectState(int currentPosition) {
		for (int i = 0; i < mAdapter.getCount(); i++) {
			mAdapter.getItem(i).isSelected = i == currentPosition;
		}
	}
}
