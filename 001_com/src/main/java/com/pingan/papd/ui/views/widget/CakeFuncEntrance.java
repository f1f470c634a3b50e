/*
 * Fills the "SEE_DOCTOR_BUY_MEDICINE" home-page block, which holds five cake-style items and a
 * zooming header view. setData finds the matching booth and passes its showcases to
 * onCakeFuncDataLoaded. That method inflates the layout on first use, loads a density-sized header
 * image, binds the header click to the first showcase and gives every item one showcase. The
 * controller must be set before loading, because the items copy it and every open call is gated on
 * it. The title tap switches the main activity to tab 1, so the Context must be a MainActivityNew.
 */
package com.pingan.papd.ui.views.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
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

public class CakeFuncEntrance extends FrameLayout implements IFuncEntrance,
		WidgetInterface {
	Context mContext;
	/**
	 * Null until the first load, so it also serves as the flag that the layout has been inflated.
	 */
	private List<CakeAdItemView> mcakeList;
	private AutoZoomView mAzvOne;
	private ImageView mIvFunc;
	private ImageView mIvBack;
	JigSawController mJigSawController;
	private FrameLayout mFlTitle;

	public CakeFuncEntrance(Context context) {
		super(context);
		mContext = context;
	}

	public CakeFuncEntrance(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public CakeFuncEntrance(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	/**
	 * Adds the inflated layout to this view, so a second call would add a second copy; callers run
	 * it only while mcakeList is null.
	 */
	private void init() {
		if (mcakeList == null) {
			mcakeList = new ArrayList<CakeAdItemView>();
		}
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.sy_cake_func_entrance, this, true);
		CakeAdItemView caiv_one = (CakeAdItemView) v
				.findViewById(R.id.caiv_one);
		CakeAdItemView caiv_two = (CakeAdItemView) v
				.findViewById(R.id.caiv_two);
		CakeAdItemView caiv_three = (CakeAdItemView) v
				.findViewById(R.id.caiv_three);
		CakeAdItemView caiv_four = (CakeAdItemView) v
				.findViewById(R.id.caiv_four);
		CakeAdItemView caiv_five = (CakeAdItemView) v
				.findViewById(R.id.caiv_five);
		mAzvOne = (AutoZoomView) v.findViewById(R.id.azv_one);
		mIvFunc = (ImageView) v.findViewById(R.id.iv_func);
		mIvBack = (ImageView) v.findViewById(R.id.iv_back);

		mFlTitle = (FrameLayout) v.findViewById(R.id.fl_title);
		// List order sets the mapping: showcase k goes to item k.
		mcakeList.add(caiv_one);
		mcakeList.add(caiv_two);
		mcakeList.add(caiv_three);
		mcakeList.add(caiv_four);
		mcakeList.add(caiv_five);
		setOnBackClickListener();
	}

	/**
	 * Needs a non-null list of at least five showcases. Showcases past the fifth are ignored, and
	 * a shorter list leaves the previous content in place.
	 */
	public void onCakeFuncDataLoaded(List<RCShowcase> result) {
		if (mcakeList == null) {
			init();
		}
		if (result.size() < mcakeList.size()) {
			// 重大问题！！！
			return;
		}
		RCShowcase firstShowcase = result.get(0);
		setFirstPartClickListener(firstShowcase);
		String urlString = result.get(0).imgUrl;
		if (!TextUtils.isEmpty(urlString)) {
			int densityDpi = mContext.getResources().getDisplayMetrics().densityDpi;
			String thumbSize = null;
			// Density picks the header thumbnail: 120 or 160 dpi give "130x70", 240 or 320 give
			// "260x140", and anything above 320 gives "520x280". Other values leave thumbSize
			// null.
			if (densityDpi == DisplayMetrics.DENSITY_LOW) {
				thumbSize = "130x70";
			} else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
				thumbSize = "130x70";
			} else if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
				thumbSize = "260x140";
			} else if (densityDpi == DisplayMetrics.DENSITY_XHIGH) {
				thumbSize = "260x140";
			} else if (densityDpi > DisplayMetrics.DENSITY_XHIGH) {
				thumbSize = "520x280";
			}
			urlString = ImageUtils.getThumbnailFullPath(result.get(0).imgUrl,
					thumbSize);
			ImageLoader.getInstance().displayImage(urlString, mIvFunc);
		}
		RCShowcase rcShowcase = result.get(0);
		// Showcase 0 feeds both the header image and the first item, which is flagged as first
		// part so it loads no icon of its own.
		mcakeList.get(0).setData(rcShowcase, true, 1,
				CakeAdItemView.FIRST_PAGE_KANBINGMAIYAO, mJigSawController);
		// Items get 1-based positions i+1, so the five items log "pajk_index_kbmy_1" through
		// "pajk_index_kbmy_5".
		for (int i = 1; i < mcakeList.size(); i++) {
			mcakeList
					.get(i)
					.setData(result.get(i), false, i + 1,
							CakeAdItemView.FIRST_PAGE_KANBINGMAIYAO,
							mJigSawController);
		}
	}

	public void setJigSawController(JigSawController jigSawController) {
		mJigSawController = jigSawController;
	}

	/**
	 * The header click goes on the AutoZoomView rather than on mIvFunc, and is rebound on each
	 * load to the latest first showcase.
	 */
	private void setFirstPartClickListener(final RCShowcase showcase) {
		mAzvOne.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				EventTracker.track(mContext, getEventKey(1), showcase.title);
				if (mJigSawController != null) {
					JigSawController.open(mContext, showcase);
				}
			}
		});
	}

	/**
	 * Index 0 marks title taps and index 1 marks header taps, matching the first item's position.
	 */
	final String getEventKey(int index) {
		return "pajk_index_kbmy_" + index;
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
		// The layout is inflated only once, before the first load.
		for (RCBooth rcBooth : result) {
			if (rcBooth != null
					&& "SEE_DOCTOR_BUY_MEDICINE"
							.equals(rcBooth.code) && rcBooth.showcases != null
					&& rcBooth.showcases.size() > 0) {
				// Each matching booth triggers a full load, so with several matches the last one's
				// showcases stay on screen.
				List<RCShowcase> rCShowcases = rcBooth.showcases;
				if (mcakeList == null) {
					init();
				}
				onCakeFuncDataLoaded(rCShowcases);
			}
		}
	}
	
	/**
	 * Does nothing until init has found the title view; init calls it right after inflating.
	 */
	public void setOnBackClickListener() {
		if (mFlTitle != null) {
			mFlTitle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					EventTracker.track(mContext, getEventKey(0));
					((MainActivityNew) mContext).clickTab(1);
				}
			});
		}
	}

}
