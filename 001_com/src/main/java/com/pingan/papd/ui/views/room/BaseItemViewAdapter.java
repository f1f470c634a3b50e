/*
 * List adapter whose items are BaseMessageView objects, each inflating and binding its own row.
 * The adapter forwards getView and getItemViewType to the item and follows every list edit with
 * notifyDataSetChanged. Subclasses supply getViewTypeCount, which must exceed every item's view
 * type.
 */
package com.pingan.papd.ui.views.room;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.fentanex.ui.adapter.AkBaseAdapter;

public class BaseItemViewAdapter extends AkBaseAdapter<BaseMessageView> {
	public BaseItemViewAdapter(Context context) {
		super(context);
	}

	public BaseItemViewAdapter(Context context, ArrayList<BaseMessageView> data) {
		super(context);
		mData = data;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		BaseMessageView view = getItem(position);
		return view.getView(mInflater, convertView);
	}

	@Override
	public int getItemViewType(int position) {
		BaseMessageView view = getItem(position);
		return view.getViewType();
	}

	public void add(List<BaseMessageView> items) {
		// A null backing list is created here, so adding also works after the single-argument
		// constructor.
		mData = mData == null ? new ArrayList<BaseMessageView>() : mData;
		mData.addAll(items);
		notifyDataSetChanged();
	}

	public void add(BaseMessageView items) {
		mData = mData == null ? new ArrayList<BaseMessageView>() : mData;
		mData.add(items);
		notifyDataSetChanged();
	}

	public void change(List<BaseMessageView> items) {
		if (null != items) {
			if (null != mData) {
				mData.clear();
				mData.addAll(items);
				this.notifyDataSetChanged();
			} else {
				// With no current list the argument is adopted as is, so it must then be an
				// ArrayList or the cast fails. Otherwise its elements are copied into the existing
				// list.
				mData = (ArrayList<BaseMessageView>) items;
				this.notifyDataSetChanged();
			}
		}
	}

	public void addItem(BaseMessageView item) {
		add(item);
	}

	public void clearItems() {
		if (null != mData) {
			mData.clear();
			this.notifyDataSetChanged();
		}
	}

	public void remove(BaseMessageView item) {
		if (null != mData) {
			mData.remove(item);
			this.notifyDataSetChanged();
		}
	}
}
