/*
 * Wraps a SYMiddleBannerView inflated from its own layout and feeds it the showcases of the booth
 * coded APP_HOME_MIDDLE; start and stop calls pass straight through to the banner.
 */
package com.pingan.papd.ui.views.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.pingan.papd.R;
import com.pingan.papd.ui.views.SYMiddleBannerView;

import java.util.List;

public class MiddleAdvEntranceView extends FrameLayout implements
		IFuncEntrance, WidgetInterface {
	private SYMiddleBannerView mBannerView;
	private Context mContext;

	public MiddleAdvEntranceView(Context context) {
		super(context, null);
		init(context);
	}

	public MiddleAdvEntranceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MiddleAdvEntranceView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void init(Context c) {
		mContext = c;
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		
		View root = mInflater.inflate(
				R.layout.ls_middle_banner_entrance, this, true);
		mBannerView = (SYMiddleBannerView) root
				.findViewById(R.id.banner);
		mBannerView.setFillColor(Color.parseColor("#55000000"));
	}


	@Override
	public void startLoading(Context context) {
	}

	@Override
	public void setData(List<RCBooth> booths) {
		if (booths == null || booths.size() == 0) {
			return;
		}
		// Every matching booth that has showcases is handed on, so if several match, the last
		// one's list ends up in the banner; a match with no showcases leaves the banner as it was.
		for (RCBooth booth : booths) {
			if ("APP_HOME_MIDDLE".equals(booth.code)) {
				if (booth.showcases == null || booth.showcases.size() <= 0) {
					continue;
				}
				mBannerView.setBannerList(booth.showcases);
			}
		}
	}

	public void stopHandle(){
		if (mBannerView != null) {
			mBannerView.stopHandle();
		}
	}
	public void startHandle(){
		if (mBannerView != null) {
			// The banner is stopped before each start, so every start follows a stop even when
			// startHandle is called twice in a row.
			mBannerView.stopHandle();
			mBannerView.startHandle();
		}
	}
}
