/*
 * Measures views outside layout to get the pixel height of ListView rows or the width of any view.
 * The whole-list total is the sum of per-row measurements. Null inputs, an empty adapter and a
 * past-the-end position return 0.
 */
package com.pingan.views.compat.doctor.utils;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ViewUtil {
	
	public static int getListViewItemChildHeight(final ListView listView, final int position) {
		if (listView == null  ) return 0;
		
		ListAdapter listAdapter = listView.getAdapter();
		int itemCount = listAdapter == null ? 0 : listAdapter.getCount();
		if ( itemCount < 1 ) return 0;
		
		if ( position > itemCount - 1 ) return 0;
		
		View itemView = listAdapter.getView(position, null, listView);
		if ( itemView == null ) return 0;
		
		// measure(0, 0) passes UNSPECIFIED specs, so the row reports its natural height. getView
		// with a null convertView creates a fresh row on each call.
		itemView.measure(0, 0);
		return itemView.getMeasuredHeight();
	}
	
	public static int getListViewAllChildHeight(final ListView listView) {
		if (listView == null  ) return 0;
		
		ListAdapter listAdapter = listView.getAdapter();
		int itemCount = listAdapter == null ? 0 : listAdapter.getCount();
		if ( itemCount < 1 ) return 0;
		
		int itemHeight = 0;
		for (int i=0; i<itemCount; i++) {
			itemHeight += getListViewItemChildHeight(listView, i);
		}
		return itemHeight;
	}

	public static int getViewWidth (final View cView) {
		if ( cView == null ) return 0;
		
		cView.measure(0, 0);
		return cView.getMeasuredWidth();
	}
	
}
