/*
 * Video view that records its bounds on the first layout pass and keeps laying out at them; e.g.
 * after (0,0,100,50), a later (0,0,200,100) still uses 100×50 until doLayout is set again.
 */
package com.ixrovo.video.mediaplayer;

import android.content.Context;
import android.util.AttributeSet;

public class PhoneVideoView extends VideoView {



	private int left, top, right, bottom;
	public boolean doLayout = true;

	public PhoneVideoView(Context context) {
		super(context, null);
	}

	public PhoneVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void layout(int l, int t, int r, int b) {
		if (doLayout) {
			left = l;
			right = r;
			top = t;
			bottom = b;
			doLayout = false;
		}
		super.layout(left, top, right, bottom);
	}
}
