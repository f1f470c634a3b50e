package com.ixrovo.mensesrecord.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 泛型T是List里数据类型，VH是ViewHolder类型
 * 第一次上来由createView & createViewHolder生成base view & viewholder
 * 再由bindViewHolder把数据和view绑定
 */

public abstract class BaseListAdapter<T,VH extends BaseListAdapter.ViewHolder> extends BaseAdapter {
	/**
	 * Subclasses may replace the list; getCount treats a null list as empty.
	 */
	protected LayoutInflater inflater;
	protected List<T> items = new ArrayList<T>();
	protected Context context;

	public BaseListAdapter(Context context, List<T> items) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		// A null list keeps the empty list made at the field, so this constructor never leaves
		// items null.
		if (null != items)
			this.items = items;
	}

	public BaseListAdapter(Context contex) {
		this(contex, null);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids shift whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// Only a new row runs createView and createViewHolder; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			convertView = createView(position, inflater, parent);
			vh = (ViewHolder) createViewHolder(position, convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Binding runs for new and recycled rows alike, so bindViewHolder must set every view it
		// uses.
		bindViewHolder(position, getItem(position), (VH) vh);
		return convertView;
	}

	/**
	 * create list item view.
	 * 
	 * @param position
	 * @param inflater
	 * @param parent
	 * @return convert view
	 */
	public abstract View createView(int position, LayoutInflater inflater,
			ViewGroup parent);

	/**
	 * create list item view holder
	 * 
	 * @param position
	 * @param view
	 * @return ViewHolder.
	 */
	public abstract VH createViewHolder(int position, View view);

	/**
	 * bind data to view.
	 * 
	 * @param position
	 * @param item
	 * @param holder
	 */
	public abstract void bindViewHolder(int position, T item, VH holder);

	/**
	 * holder extend it.
	 * 
	 */
	public static abstract class ViewHolder {
	}
}
