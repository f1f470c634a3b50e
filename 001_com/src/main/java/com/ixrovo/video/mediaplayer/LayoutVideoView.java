/*
 * Video view whose layout bounds can be frozen: layout records the given bounds only while
 * doLayout is true and otherwise keeps using the last recorded ones.
 */
package com.ixrovo.video.mediaplayer;

import android.content.Context;
import android.util.AttributeSet;

public class LayoutVideoView extends VideoView {

	private int left, top, right, bottom;
	public boolean doLayout = true;
	public boolean isOnlyFirstOnLayout = false; //是否只在第一次onlayout的时候生效

	public LayoutVideoView(Context context) {
		super(context, null);
	}

	public LayoutVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void layout(int l, int t, int r, int b) {
		if (doLayout) {
			left = l;
			right = r;
			top = t;
			bottom = b;
			// With isOnlyFirstOnLayout, the first recorded pass clears doLayout, so later bounds
			// are ignored until it is set again.
			doLayout = isOnlyFirstOnLayout ? false : true;
		}
		super.layout(left, top, right, bottom);
	}

}
