/*
 * Chat-room adapter that declares one view type per MsgRowType value and can insert a batch of
 * rows at a position.
 */
package com.pingan.papd.ui.views.room;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseItemViewAdapter {

	public MessageAdapter(Context context) {
		super(context);
	}

	public MessageAdapter(Context context, ArrayList<BaseMessageView> data) {
		super(context, data);
	}

	@Override
	public int getViewTypeCount() {
		return MsgRowType.values().length;
	}

	public void addAll(int index, List<BaseMessageView> items) {
		// Unlike add, this does nothing when no list exists yet.
		if (mData != null) {
			mData.addAll(index, items);
			notifyDataSetChanged();
		}
	}
}
