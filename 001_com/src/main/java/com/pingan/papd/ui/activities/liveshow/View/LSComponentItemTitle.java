/*
 * Title row for live-show lists that reuses ComponentItemTitle. After the parent builds its views,
 * it recolors the split line and both texts and puts a hot icon on the title.
 */
package com.pingan.papd.ui.activities.liveshow.View;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

import com.pingan.papd.R;
import com.pingan.papd.ui.activities.healthcircle.View.ComponentItemTitle;
import com.pingan.papd.ui.activities.healthcircle.util.TextIconUtil;

public class LSComponentItemTitle extends ComponentItemTitle {

	public LSComponentItemTitle(Context context) {
		super(context);
	}

	public LSComponentItemTitle(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@TargetApi(11)
	public LSComponentItemTitle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void setOnAttrs(AttributeSet attrs) {
		super.setOnAttrs(attrs);
	}

	/**
	 * 初始化标题
	 */
	@Override
	protected void initView() {
		// Runs before the recoloring below, which reads the inherited rootView, titleText and
		// subtitleText.
		super.initView();
		rootView.findViewById(R.id.view_split).setBackgroundColor(
				getResources().getColor(R.color.new_color_999999));
		titleText.setTextColor(getResources().getColor(R.color.new_color_444444));
		subtitleText.setTextColor(getResources().getColor(R.color.new_color_444444));
		setTitleIcon();
	}

	/**
	 * Also called from initView, so every instance starts with the icon. The icon is applied to
	 * titleText through TextIconUtil.
	 */
	public void setTitleIcon() {
		TextIconUtil.setIcon(this.titleText, R.drawable.ls_anchor_hot_icon);
	}
}
