/*
 * A full-screen, focusable popup base whose content is the view passed to the constructor, shown
 * over a translucent black backdrop.
 */
package com.pingan.anydoor.hybird.activity.view.title;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public abstract class DimmedPopupWindow extends PopupWindow {

	protected View anchorView;

	public DimmedPopupWindow(View anchorView) {
		super(anchorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

		this.anchorView = anchorView;
		setFocusable(true);
		setOutsideTouchable(true);
		setTouchable(true);

		// ARGB 0xB0000000 is black at alpha 0xB0 out of 0xFF.
		setBackgroundDrawable(new ColorDrawable(0xB0000000));
	}

	public View findChildView(int id) {
		return anchorView.findViewById(id);
	}
}
