/*
 * Shows a paged banner image carousel with a dot indicator that stays hidden unless there are at
 * least two banners. Each new banner list clears and refills the adapter, which is set on the
 * pager again when it has items. onBannerClicked maps the current pager page back to a banner
 * index, logs a click event and starts an activity carrying that banner's scheme item. Inflation,
 * adapter setup and pager settings happen once in initView, called from each constructor.
 */
package com.pingan.papd.ui.activities.discover;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.util.LogUtils;
import com.ixrovo.hm.sdk.android.entity.BannerInfo;
import com.ixrovo.hm.sdk.android.entity.BannerInfoList;
import com.ixrovo.hm.sdk.android.entity.SchemeItem;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.common.EventTracker;
import com.pingan.papd.R;
import com.pingan.papd.ui.views.ImImageView;
import com.pingan.papd.ui.views.WrapContentHeightViewPager;
import com.ixrovo.widgetutil.viewpagerindicator.CirclePageIndicator;
import com.ixrovo.widgetutil.viewpager.AKCirclePageAdapter;

/**
 * 自定义banner轮播图
 * 
 */
@Deprecated
public class BannerView extends RelativeLayout {

	WrapContentHeightViewPager viewPager;
	private CirclePageIndicator indicator;

	BannerPagerAdapter adapter;
	int position = 0;
	boolean autoScroll = true;
	private boolean infiniteLoop = true;
	private boolean touchListenerAttached = false;
	long lastUpdateTime;
	Runnable autoScrollTask = new BannerScrollRunnable(this);

	Handler handler = new Handler();
	int scrollCount = 0;
	int lastPosition = 0;
	private long lastClickTime = -1;
	private boolean destroyed = false;
	private Dialog dialog = null;
	private Context context;
	private BannerInfoList bannerList;
	public BannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// In a layout editor the view skips inflation and data setup entirely.
		if (!isInEditMode()) {
			this.context = context;
			initView(context, attrs);
		}
	}

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			this.context = context;
			initView(context, attrs);
		}
	}
	
	public BannerView(Context context, AttributeSet attrs, BannerInfoList bannerList) {
        super(context, attrs);
        if (!isInEditMode()) {
            this.context=context;
            this.bannerList= bannerList;
            initView(context, attrs);
            // This constructor also fills the pages right away, because the list is known before
            // inflation ends.
            refreshBanners();
        }

    }
	/**
	 * Must run after this.context is set, because inflation and the adapter use the field and not
	 * the parameter.
	 */
	public void initView(Context context, AttributeSet attrs) {
        // load the view inside
		LayoutInflater.from(this.context).inflate(R.layout.banner_layout_new, this, true);
		viewPager = (WrapContentHeightViewPager)findViewById(R.id.banner_view_pager);
		indicator = (CirclePageIndicator) findViewById(R.id.banner_dot);
		adapter = new BannerPagerAdapter(this.context);
		viewPager.setAdapter(adapter);
		viewPager.setScrollFactgor(5.0);
		// Keeps up to four pages on each side of the current one alive.
		viewPager.setOffscreenPageLimit(4);
		viewPager.startAutoScroll(2000);
		indicator.setViewPager(viewPager);
		indicator.setSnap(true);
		bindTouchListener();
	}
	/**
	 * Both setters have the same body: they replace the list and rebuild the pages.
	 */
	public void setBannerList(BannerInfoList bannerList) {
		this.bannerList = bannerList;
		touchListenerAttached = false;
		refreshBanners();
	}
	public void setBannerListNotSaveDB(BannerInfoList bannerList) {
		this.bannerList = bannerList;
		touchListenerAttached = false;
		refreshBanners();
	}
	/**
	 * update banner ui
	 */
	private void refreshBanners() {
		// Refills the adapter in list order. With one banner the indicator is hidden. Setting the
		// adapter again only when it has items makes the pager rebuild its pages from the first
		// one.
		adapter.clearItems();

			// fill list if not empty
			if(bannerList!=null&&bannerList.value!=null&&bannerList.value.size()>0){
				if(bannerList.value.size() == 1){
					indicator.setVisibility(View.INVISIBLE);
				}else{
					indicator.setVisibility(View.VISIBLE);
				}
				for (int i = 0; i < bannerList.value.size(); i++) {
					adapter.addItem(bannerList.value.get(i));
				}
			}else if(bannerList==null||bannerList.value==null||bannerList.value.size()==0){
				indicator.setVisibility(View.INVISIBLE);
			}
		
		adapter.notifyDataSetChanged(); // update banner

		if ((adapter.getData().size()) > 0) {
			viewPager.setAdapter(adapter);
		}
	}

	public void bindTouchListener() {
		// The flag prevents a second listener; it is set even when viewPager is null.
		if (!touchListenerAttached) {
			if (viewPager != null) {
				viewPager.setOnTouchListener(new BannerTouchListener(this));
			}
			touchListenerAttached = true;
		}
	}

	final void onBannerClicked() {
		if ((adapter.getData().size()) > 0) {
			int item;

			// In loop mode the pager item is folded onto the list: with 3 banners, pager item 7
			// gives 7 % 3 = 1, the second banner, which is logged as event number 2.
			if (infiniteLoop) {
				item = viewPager.getCurrentItem() % adapter.getData().size();
			} else {
				item = viewPager.getCurrentItem();
			}

			if (item >= 0 && bannerList.value != null) {
				// The index is also checked against bannerList.value before use; a failed
				// startActivity is logged, not thrown.
				if (bannerList.value.size() > item) {
					EventTracker.onEvent(context, buildClickEventName(item + 1));
					BannerInfo data =bannerList.value.get(item);
					Intent intent = new Intent();
					// This is an implicit intent, resolved by the action, with the banner's
					// content and type passed as a SchemeItem extra.
					intent.setAction(SchemeItem.ACITVITY_ACTION);
					SchemeItem schemeItem = new SchemeItem(data.content,data.contentType);
					intent.putExtra(SchemeItem.EXTRA, schemeItem);
					try {
						context.startActivity(intent);
					} catch (Exception e) {
						LogUtils.e(e.toString(),e);
					}
				}
			}
		}
	}

	public void stopAutoScroll() {
	}

	public void startAutoScroll() {

	}

	class BannerPagerAdapter extends AKCirclePageAdapter<BannerInfo> {

		public BannerPagerAdapter(Context ctx) {
			super(ctx);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Pager positions wrap over the data through position % size: with 4 images, page 9
			// shows index 1. Each image loads as a 720x200 thumbnail URL.
			ImImageView view = (ImImageView) mInflater.inflate(R.layout.riv_image_hall , null);
			ImageView imageView = view.getImageView();
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			com.nostra13.universalimageloader.utils.ImageLoaderUtil.loadImage(mContext, imageView, 
					ImageUtils.getThumbnailFullPath(mData.get(position % mData.size()).imgUrl, "720x200"), 
					R.drawable.ground_banner_moren, 
					R.drawable.ground_banner_moren);	

			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (object instanceof View) {
				container.removeView((View) object);
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	/**
	 * idx is 1-based, so 2 gives "Wenzhen_Banner2_Click".
	 */
	private String buildClickEventName(int idx) {
		return "Wenzhen_Banner" + idx + "_Click";
	}

	public void setFillColor (int fillColor){
		indicator.setFillColor(fillColor);
	}

	public void setViewPagerBackground(int backImg){
		viewPager.setBackgroundResource(backImg);
	}

	

}
