/*
 * A LinearLayout whose touch interception can be switched on. While the flag from setIntercept is
 * true, onInterceptTouchEvent claims every touch event, so the gesture goes to this layout and not
 * its children. When the flag is false, the usual LinearLayout behaviour applies.
 */
package com.pingan.consultation.widget.room;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class InterceptLinearLayout extends LinearLayout{

	public InterceptLinearLayout(Context context) {
		super(context);
	}

	public InterceptLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public InterceptLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * False by default, so the layout acts as a plain LinearLayout until setIntercept(true) is
	 * called.
	 */
	private boolean isIntercept;
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return isIntercept ? true : super.onInterceptTouchEvent(event);
	}
	
	public void setIntercept(boolean isIntercept) {
		this.isIntercept = isIntercept;
	}
}
