/*
 * Vertical column that anchors its children to the top or the bottom edge, chosen by the
 * constructor flag, and adds each child with a 4 px top margin.
 */
package com.pingan.anydoor.nativeui.app;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class AddFromBottomLinearLayout extends LinearLayout {
	private boolean mIsTop = false;

	public AddFromBottomLinearLayout(Context context, boolean aIsTop) {
		super(context);
		this.mIsTop = aIsTop;
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		if (mIsTop) {
			setGravity(Gravity.TOP);
		} else {
			setGravity(Gravity.BOTTOM);
		}

	}

	@Override
	public void addView(View child, int width, int height) {
		LayoutParams params = new LayoutParams(width, height);
		params.topMargin = 4;
		if (mIsTop) {
			super.addView(child, params);
		} else {
			// In bottom mode each new child is inserted at index 0, so earlier children stay
			// against the bottom edge and later ones stack above them.
			super.addView(child, 0, params);
		}
	}

}
