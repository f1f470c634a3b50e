/*
 * Builds a ListPopupWindow for the given context with the change listener already attached.
 */
package com.pingan.papd.ui.views.win;

import android.content.Context;

public class PopupWinFactory {
	public static <T extends IListDataEntity> ListPopupWindow<T> newInstance(Context context,
																			 ListPopupWindow.OnChangeListener<T> changeListener) {
		ListPopupWindow<T> popupWindow = new ListPopupWindow<T>(context);
		popupWindow.setOnChangeListener(changeListener);
		return popupWindow;
	}
}
