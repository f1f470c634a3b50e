/*
 * Restyles the shared component title row for the live-show screens. After the base class builds
 * its views, initView clears the row background and makes the title layout full-width with zero
 * margins. It also recolors the title and "more" texts and gives the title a drawable.
 */
package com.pingan.papd.ui.activities.liveshow.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pingan.papd.R;
import com.pingan.papd.ui.activities.healthcircle.View.ComponentItemTitle;
import com.pingan.papd.ui.activities.healthcircle.util.TextViewDrawableUtil;

public class LSComponentItemTitle extends ComponentItemTitle{
  
    public LSComponentItemTitle(Context context) {
		super(context);
	}

	public LSComponentItemTitle(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public LSComponentItemTitle(Context context, AttributeSet attrs, int defStyle) {
		super(context,attrs,defStyle);
	}

	@Override
	protected void setOnAttrs(AttributeSet attrs) {
		super.setOnAttrs(attrs);
	}

	@Override
	protected void initView() {
		super.initView();
		rootView.findViewById(R.id.view_all).setBackgroundColor(getResources().getColor(R.color.transparent));
		titleView.setTextColor(getResources().getColor(R.color.live_show_title_text_color));
		moreView.setTextColor(getResources().getColor(R.color.live_show_title_text_color));
		// New LayoutParams replace any that came from the layout file: width MATCH_PARENT and
		// height WRAP_CONTENT.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0,0,0,0);
		titleLayout.setLayoutParams(layoutParams);
		// These colors replace the ones set a few lines above, so they are the ones shown.
		titleView.setTextColor(getResources().getColor(R.color.zb_zhubo_text_color));
		moreView.setTextColor(getResources().getColor(R.color.zb_paihang_text_color_healthy_money));
		setTitleBackground();
	}

	/**
	 * Applies the zb_bk drawable to the title through TextViewDrawableUtil; initView calls this as
	 * its last step.
	 */
	public void setTitleBackground(){
		TextViewDrawableUtil.setDrawable(titleView,R.drawable.zb_bk);
	}
}
