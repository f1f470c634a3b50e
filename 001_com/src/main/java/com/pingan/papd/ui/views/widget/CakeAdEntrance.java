/*
 * Fills a home-page block with three cake-style ad items taken from the "HEALTHY_COMMUNITY" booth.
 * Booth lists arrive through setData, which picks out the matching booth and hands its showcases
 * to onCakeAdDataLoaded. That method inflates the layout on first use, wires the header image and
 * title clicks, and gives each item view one showcase. The JigSawController must be set before
 * data loads, because the items copy it at load time and every click that opens a showcase is
 * gated on it. The Context must be a MainActivityNew for the title click to work.
 */
package com.pingan.papd.ui.views.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lidroid.xutils.util.LogUtils;
import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.ixrovo.hm.sdk.android.entity.RCShowcase;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.common.EventTracker;
import com.pingan.papd.R;
import com.pingan.papd.jigsaw.JigSawController;
import com.pingan.papd.ui.activities.MainActivityNew;

import java.util.ArrayList;
import java.util.List;

public class CakeAdEntrance extends FrameLayout implements IFuncEntrance, WidgetInterface {
	Context mContext;
	/**
	 * Filled by init in layout order and null until the first load, so it also serves as the flag
	 * that the layout has been inflated.
	 */
	private List<CakeAdItemView> mcakeList;
	private CakeAdItemView mCaivOne;
	private ImageView mIvFunc;
	private ImageView mIvBack;
	JigSawController mJigSawController;
	private FrameLayout mFlTitle;

	public CakeAdEntrance(Context context) {
		super(context);
		mContext = context;
	}

	public CakeAdEntrance(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public CakeAdEntrance(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	/**
	 * Inflates the layout and attaches it to this view, so it must run only once; callers guard it
	 * with the mcakeList null check.
	 */
	private void init() {
		if(mcakeList==null){
			mcakeList = new ArrayList<CakeAdItemView>();
		}
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.sy_cake_ad_entrance, this, true);
		CakeAdItemView caiv_one = (CakeAdItemView) v.findViewById(R.id.caiv_one);
		CakeAdItemView caiv_two = (CakeAdItemView) v.findViewById(R.id.caiv_two);
		CakeAdItemView caiv_three = (CakeAdItemView) v
				.findViewById(R.id.caiv_three);
		mIvFunc = (ImageView) v.findViewById(R.id.iv_func);
		mIvBack = (ImageView)v.findViewById(R.id.iv_back);
		mFlTitle = (FrameLayout)v.findViewById(R.id.fl_title);
		
		// This order fixes the mapping: item k shows showcase k.
		mcakeList.add(caiv_one);
		mcakeList.add(caiv_two);
		mcakeList.add(caiv_three);
		setOnBackClickListener();
	}
	
	private void setOnBackClickListener(){
		if (mFlTitle != null) {
			mFlTitle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Title taps log index 0, which keeps them apart from header image taps at
					// index 1.
					EventTracker.track(mContext, getEventKey(0));
					((MainActivityNew)mContext).clickTab(4);
				}
			});
		}
	}
	
	/**
	 * Expects a non-null list of at least three showcases. Showcase 0 drives both the header image
	 * and the first item, showcases 1 and 2 go to the other items, and any further ones are
	 * ignored.
	 */
	public void onCakeAdDataLoaded(List<RCShowcase> result){
		if(mcakeList==null){
			init();
		}
		// With fewer showcases than items, the view keeps whatever it showed before.
		if(result.size()<mcakeList.size()){
//			重大问题！！！
			return;
		}	
		RCShowcase firstShowcase = result.get(0);
		setFirstPartClickListener(firstShowcase);
		String urlString = result.get(0).imgUrl;
		if(!TextUtils.isEmpty(urlString)){
			int densityDpi = mContext.getResources().getDisplayMetrics().densityDpi;
			// The header uses the full-size image URL, while the other items ask for density-sized
			// thumbnails.
			urlString = ImageUtils.getImageFullUrl(result.get(0).imgUrl);
			ImageLoader.getInstance().displayImage(urlString, mIvFunc);
		}
		RCShowcase rcShowcase = result.get(0);
		// Positions are 1-based for event keys: item 0 gets 1 and item i gets i+1, so the three
		// items log 1, 2 and 3.
		mcakeList.get(0).setData(rcShowcase,true,1,CakeAdItemView.FIRST_PAGE_JIANKANGSHEQU,mJigSawController);
		for(int i=1;i<mcakeList.size();i++){
			mcakeList.get(i).setData(result.get(i),false,i+1,CakeAdItemView.FIRST_PAGE_JIANKANGSHEQU,mJigSawController);
		}
	}

	/**
	 * Builds keys such as "pajk_index_community_2" for index 2.
	 */
	final String getEventKey(int index) {
		return "pajk_index_community_" + index;
	}

	@Override
	public void startLoading(Context mContext) {
	}

	@Override
	public void setData(List<RCBooth> result) {
		if (result == null || result.size() <= 0) {
			LogUtils.d("RCbooths = null");
			return;
		}
		// The views inflate only once, on the first matching booth; later matches and repeated
		// setData calls reuse them.
		for (RCBooth rcBooth : result) {
			// Each matching booth triggers a full load, so with several matches the last one's
			// showcases stay on screen.
			if (rcBooth != null
					&& "HEALTHY_COMMUNITY".equals(rcBooth.code)
					&& rcBooth.showcases != null
					&& rcBooth.showcases.size() > 0) {
				List<RCShowcase> rCShowcases = rcBooth.showcases;
				if (mcakeList == null) {
					init();
				}
				onCakeAdDataLoaded(rCShowcases);
			}
		}
	}
	
	public void setJigSawController(JigSawController mJigSawController) {
		this.mJigSawController = mJigSawController;
	}
	
	/**
	 * Rebound on every load, so the header click always opens the first showcase of the latest
	 * load.
	 */
	private void setFirstPartClickListener(final RCShowcase showcase) {
		mIvFunc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				EventTracker.track(mContext, getEventKey(1), showcase.title);
				if (mJigSawController != null) {
					// The controller only gates the call; the static open receives the showcase
					// captured when the listener was bound.
					JigSawController.open(mContext, showcase);
				}
			}
		});
	}

	public JigSawController getJigSawController() {
		return mJigSawController;
	}
	
}
