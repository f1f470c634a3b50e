/*
 * LinearLayout whose children can be cut off from touch input by a flag set through setIntercept;
 * the flag is false until set.
 */
package com.pingan.papd.ui.views.room;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 可拦截子视图触摸事件的 LinearLayout
 *
 */
@SuppressLint("ClickableViewAccessibility")
public class InterceptLinearLayout extends LinearLayout {
	private boolean isIntercept;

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

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * android.view.ViewGroup#onInterceptTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true sends the children a cancel event and routes the rest of the gesture to
		// this layout's onTouchEvent. Otherwise LinearLayout's normal dispatch decides.
		if (isIntercept) {
			return true; // 去向onTouchEvent
		} else {
			return super.onInterceptTouchEvent(ev); // 分发事件到子场景
		}
	}

	public void setIntercept(boolean isIntercept) {
		this.isIntercept = isIntercept;
	}
}
