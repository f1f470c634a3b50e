/*
 * Button that switches its background and text color by hand on touch: one look while the finger
 * is down and another once it lifts.
 */
package com.pingan.papd.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.pingan.papd.R;

public class GuideButton extends Button{

	private Context mContext;
	
	public GuideButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public GuideButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public GuideButton(Context context) {
		super(context);
		init(context);
	}
	
	@SuppressLint("NewApi") private void init(Context context) {
		this.mContext = context;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only DOWN and UP change the look; moves and ACTION_CANCEL keep the current one.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.setBackgroundResource(R.drawable.ic_guide_select_btn);
			this.setTextColor(mContext.getResources().getColor(R.color.system_normal_white_color));
			break;
		case MotionEvent.ACTION_UP: 
			this.setBackgroundResource(R.drawable.ic_guide_other_select_btn);
			this.setTextColor(mContext.getResources().getColor(R.color.bottombar_selected_color));
			break;
		default:
			break;
		}
		// Passing the event on keeps normal button handling, so clicks still fire.
		return super.onTouchEvent(event);
	}
}
