/*
 * Fills a horizontal container with as many header icons as fit its width. updateView only raises
 * a flag. The next onLayout reads the container's laid-out width. If the flag is set and the width
 * is positive, it posts a runnable that computes the icon count, replaces the container's children
 * and clears the flag. Icon size and spacing come from dimension resources read once in init.
 */
package com.pingan.papd.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.papd.R;

/**
 * 问答大厅在线用户/邀请用户视图
 */
public class HallUserItemView extends RelativeLayout {
	
	//在线用户个数提示
	private TextView on_line_person_num;
	//用于放置用户头像的水平线性容器
	private LinearLayout on_line_user_headers_panle;
	//计算请求更新视图标志
	private boolean mUpdateView;
	//在线用户头像容器宽度
	private int mOnLineUserHeaderViewWidth;
	//在线用户头像宽度
	private int mHeaderWidth;
	//在线用户头像高度
	private int mHeaderHeight;
	//头像间距
	private int marging;
	
	
	public HallUserItemView(Context context) {
		super(context);
		init();
	}
	
	public HallUserItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public HallUserItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	
	private void init() {
		mHeaderWidth = getResources().getDimensionPixelSize(R.dimen.hall_user_header_icon_widthAndHeight);
		mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.hall_user_header_icon_widthAndHeight);
		marging = getResources().getDimensionPixelSize(R.dimen.hall_user_header_icon_margin);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		on_line_person_num = (TextView)findViewById(R.id.on_line_person_num);
		on_line_user_headers_panle = (LinearLayout)findViewById(R.id.on_line_user_headers_panle);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Read after super.onLayout, so the container already has its width for this pass.
		mOnLineUserHeaderViewWidth = on_line_user_headers_panle.getWidth();
		if(mUpdateView && mOnLineUserHeaderViewWidth>0) {
			// Posted so that children are added after this layout pass. The new layout that the
			// additions cause finds the flag cleared and does not post again.
			getHandler().post(mUpdateViewRunnable);
		}
	}

	public void updateView(Object data) {
		mUpdateView = true;
	}
	
	private Runnable mUpdateViewRunnable = new Runnable() {
		
		@Override
		public void run() {
			calculateAndAddUserHeaders();
		}
	};
	
	
	final void calculateAndAddUserHeaders() {
		if(mUpdateView) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mHeaderWidth, mHeaderHeight);
			params.leftMargin = marging;
			// Each slot counts a margin on both sides plus the icon. Example: a width of 300, a
			// margin of 5 and an icon of 40 give 300 / 50 = 6 icons, and the remainder stays
			// empty.
			int num = mOnLineUserHeaderViewWidth/((2*marging)+mHeaderWidth);
			Log.d("HallUserItemView","calculateUserHeaderIconNum------>>"+mOnLineUserHeaderViewWidth+"||num="+num+"==");
			// Clearing first stops repeated updates from stacking extra icons.
			on_line_user_headers_panle.removeAllViews();
			for(int i=0; i<num; i++) {
				ImageView headerIcon = new ImageView(getContext());
				headerIcon.setLayoutParams(params);
				on_line_user_headers_panle.addView(headerIcon);
				headerIcon.setImageResource(R.drawable.patient_student);
			}
			mUpdateView = false;
		}
	}
	
}
