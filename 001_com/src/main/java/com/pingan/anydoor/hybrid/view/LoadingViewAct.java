/*
 * Hosts one loading spinner chosen by platform level: from Honeycomb (API 11) on, the variant
 * whose frames come from a property animator, and below it the variant that counts time with a
 * Timer. The child is built in every constructor and the references are dropped when this view
 * leaves its window.
 */
package com.pingan.anydoor.hybrid.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/*
 * 加载界面，按系统版本选择具体实现
 */
public class LoadingViewAct extends FrameLayout{

	public LoadingViewAct(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public LoadingViewAct(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LoadingViewAct(Context context) {
		super(context);
		init();
	}

	private LoadingViewForHightBuild lv;
	private LoadingViewForLowBuild lv2;
	private void init(){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {  
			lv = new LoadingViewForHightBuild(getContext());
			// WRAP_CONTENT lets the child's own onMeasure, which forces a fixed square, decide the
			// footprint.
			addView(lv, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		}else{
			lv2 = new LoadingViewForLowBuild(getContext());
	    	addView(lv2, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		removeAllViews();
		lv = null;
		lv2 = null;
	}

}
