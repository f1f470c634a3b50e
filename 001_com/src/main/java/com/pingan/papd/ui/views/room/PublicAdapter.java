/*
 * Adapter that takes its view type count from PublicRowType, so every row it holds must report a
 * type below that count.
 */
package com.pingan.papd.ui.views.room;

import android.content.Context;

import java.util.ArrayList;

public class PublicAdapter extends BaseItemViewAdapter {
	public PublicAdapter(Context context) {
		super(context);
	}

	public PublicAdapter(Context context, ArrayList<BaseMessageView> data) {
		super(context);
		mData = data;
	}

	@Override
	public int getViewTypeCount() {
		return PublicRowType.values().length;
	}
}
