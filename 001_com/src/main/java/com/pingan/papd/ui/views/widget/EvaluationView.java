/*
 * Shows a home-page card of evaluation entries, two per page, in a horizontal pager with a dot
 * indicator, plus a header that opens the health-test web page. startLoading asks the controller
 * to load evaluations, and the controller was built with this view's handler. handleMessage takes
 * a message with what 1000 and arg1 0, stores its EvaluateList (or null) and calls showView.
 * showView inflates the layout on first use, refills the adapter and hides the whole card when
 * there are no entries. Entry taps go through clickItem, which fires a scheme intent for the
 * entry's link.
 */
package com.pingan.papd.ui.views.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.image.loader.display.ImageLoader2;
import com.lidroid.xutils.util.LogUtils;
import com.ixrovo.hm.sdk.android.ContextHelper;
import com.ixrovo.hm.sdk.android.entity.EvaluateList;
import com.ixrovo.hm.sdk.android.entity.EvaluationInfo;
import com.ixrovo.hm.sdk.android.entity.SchemeItem;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.pingan.common.EventTracker;
import com.pingan.papd.R;
import com.pingan.papd.health.homepage.widget.evaluation.EvaluationController;
import com.pingan.papd.ui.activities.WebViewActivity;
import com.pingan.papd.ui.views.MyImageView;
import com.pingan.papd.ui.views.WrapContentHeightViewPager;
import com.ixrovo.widgetutil.viewpagerindicator.CirclePageIndicator;
import com.ixrovo.widgetutil.viewpager.AKCirclePageAdapter;
import com.pingan.papd.utils.ClickGuard;

import java.util.HashMap;
import java.util.Map;

public class EvaluationView extends LinearLayout implements
		NoLeakHandler.HandlerCallback, WidgetInterface {
	private NoLeakHandler localHandler = new NoLeakHandler(this);
	// created after localHandler so the controller gets a non-null handler
	private EvaluationController mController = new EvaluationController(getContext(), getLocalHandler());
	/**
	 * Latest list from the handler; the adapter's page math reads this list's value directly, so
	 * it must stay in step with the items added to the adapter.
	 */
	private EvaluateList mEvaluateList;
	private LinearLayout mAllView;
	private WrapContentHeightViewPager mViewPager;
	private ViewpagerAdapter mViewpagerAdapter; // view pager adapter
	private int mCurrentid = 0;// 当前位置
	private CirclePageIndicator mDot;
	/**
	 * Starts false here; when true, getCount returns Integer.MAX_VALUE and getPosition wraps the
	 * pager position.
	 */
	private boolean isInfiniteLoop = false; // 当前轮播是否无限循环

	public EvaluationView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EvaluationView(Context context) {
		super(context);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public EvaluationView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Called lazily from showView, not from any constructor, so the layout is inflated only once a
	 * result arrives; a non-null mAllView marks it as already done.
	 */
	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.evaluation_layout,
				this, true);
		mAllView = (LinearLayout) findViewById(R.id.rlall);
		RelativeLayout topMoreLayout = (RelativeLayout) findViewById(R.id.rl_ev_top);
		topMoreLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// ClickGuard drops rapid repeat taps, so the event is tracked and the page opened
				// once per real tap.
				if (!ClickGuard.isFastClick()) {
					//打点_首页_健康评估更多
					 Map<String, Object> map = new HashMap<String, Object>();
					 map.put("首页_健康评测", "");
					 EventTracker.track(getContext(), "Home_Page_assessment_more", null, map);
					gotoJKPC();
				}
			}
		});
		mViewPager = (WrapContentHeightViewPager) findViewById(R.id.view_pager);
		mViewPager.setScale(3.1f);
		mDot = (CirclePageIndicator) findViewById(R.id.banner_dot);
		mViewpagerAdapter = new ViewpagerAdapter(getContext());
		mViewPager.setAdapter(mViewpagerAdapter);
		mDot.setViewPager(mViewPager);
		mDot.setInfiniteLoop(isInfiniteLoop);
	}

	/**
	 * 跳转到健康评测页面
	 */
	final void gotoJKPC() {
		// Opens the in-app web view with the health-test title; the URL is read from app config
		// under the HealthTest key at tap time.
		Intent intent = new Intent(getContext(), WebViewActivity.class);
		intent.putExtra(
				"title",
				getContext().getString(R.string.my_jk_test_title));
		intent.putExtra("web_url",ContextHelper.getConfigContentByKey("HealthTest"));
		getContext().startActivity(intent);
	}

	@Override
	public void startLoading(Context context) {
		// Only requests the data; the card changes later, when handleMessage receives the result.
		mController.loadEvaluations();
	}

	private void showView() {
		if (mAllView == null) {
			init();
		}
		// Clearing first makes a reload replace the old entries instead of appending to them.
		mViewpagerAdapter.clearItems();
		
		if (mEvaluateList != null && mEvaluateList.value != null
				&& mEvaluateList.value.size() > 0) {
			// Each page holds two entries, so the dot count is the size halved and rounded up: 5
			// entries give 2 + 1 = 3 dots.
			mDot.setCount(mEvaluateList.value.size() / 2
					+ mEvaluateList.value.size() % 2);
			if (mEvaluateList.value.size() == 1) {
				mDot.setVisibility(View.GONE);
			} else {
				mDot.setVisibility(View.VISIBLE);
			}
			for (int i = 0; i < mEvaluateList.value.size(); i++) {
				mViewpagerAdapter.addItem(mEvaluateList.value.get(i));
			}
		} else if (mEvaluateList == null || mEvaluateList.value == null
				|| mEvaluateList.value.size() == 0) {
			mDot.setVisibility(View.GONE);
		}
		mViewpagerAdapter.notifyDataSetChanged();

		// The adapter is set again and the offscreen limit is set to the entry count minus one, so
		// 5 entries give a limit of 4.
		if (mViewpagerAdapter.getData().size() > 0) {
			mViewPager.setAdapter(mViewpagerAdapter);
			mViewPager.setOffscreenPageLimit(mViewpagerAdapter.getData().size() - 1);
			mAllView.setVisibility(View.VISIBLE);
		} else {
			// An empty or null list, including one from a message without an EvaluateList, hides
			// the whole card.
			mAllView.setVisibility(View.GONE);
		}
	}

	/**
	 * Page p shows the entries at indices 2p and 2p+1 of mData, so the page count and index math
	 * below work in pairs.
	 */
	class ViewpagerAdapter extends AKCirclePageAdapter<EvaluationInfo> {

		public ViewpagerAdapter(Context context) {
			super(context);

		}

		@Override
		public int getCount() {
			int nSize = 0;
			if(mData == null || mData.size()<1){
				return nSize;
			}
			// One or two entries fit on a single page. Otherwise the count is the pages rounded up
			// (5 entries give 3), or Integer.MAX_VALUE in loop mode.
			if (mData.size() == 1 || mData.size() == 2) {
				nSize = 1;
			}else{
				nSize = isInfiniteLoop ? Integer.MAX_VALUE : mEvaluateList.value
						.size() / 2 + mEvaluateList.value.size() % 2;
			}
			return nSize;
		}

		@Override
		public int getPosition(int current) {
			int position = 0;
			if ((mData == null || mData.size()<1)) {
				return position;
			}
			
			if (mData.size() == 1) {
				position = 0;
			} else if (isInfiniteLoop) {
				// In loop mode the raw pager position wraps by size / 2.
				position = current % (mData.size() / 2);
			} else {
				position = current;
			}
			return position;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			View view = mInflater.inflate(R.layout.evaluation_home_item, null);

			MyImageView leftImage = (MyImageView) view
					.findViewById(R.id.left_iv);
			MyImageView rightImage = (MyImageView) view
					.findViewById(R.id.right_iv);

			// The left entry index is (position modulo page count) times two: with 5 entries, page
			// 2 gives 2 % 3 = 2, then index 4.
			final EvaluationInfo info = mData
					.get((position
							% (mEvaluateList.value.size() / 2 + mEvaluateList.value
									.size() % 2) * 2));

			if (!TextUtils.isEmpty(info.fixedSizeImgUrl)) {
				// The thumbnail size string is 360 by the jigsaw_evaluation_height dimension in
				// pixels. The same drawable serves as placeholder and error image, and is set
				// directly when the URL is empty.
				ImageLoader2.load(mContext,
						leftImage.getImage(),
						ImageUtils.getThumbnailFullPath(
								info.fixedSizeImgUrl,
								"360x"
										+ getResources()
												.getDimensionPixelSize(
														R.dimen.jigsaw_evaluation_height)),
						R.drawable.sy_jkpc_wfw, R.drawable.sy_jkpc_wfw);
			} else {
				leftImage.getImage().setImageResource(R.drawable.sy_jkpc_wfw);
			}

			leftImage.setTitle(info.title);

			// The right slot is filled only when index + 1 exists. In the 5-entry example, index 5
			// is out of range, so the last page shows one entry and the right slot goes INVISIBLE,
			// which keeps the left one in place.
			if ((position
					% (mEvaluateList.value.size() / 2 + mEvaluateList.value
							.size() % 2) * 2 + 1) < mData.size()) {

				final EvaluationInfo infor = mData
						.get((position
								% (mEvaluateList.value.size() / 2 + mEvaluateList.value
										.size() % 2) * 2) + 1);
				if (!TextUtils.isEmpty(infor.fixedSizeImgUrl)) {
					rightImage.setVisibility(View.VISIBLE);
					ImageLoader2.load(mContext,
							rightImage.getImage(),
							ImageUtils.getThumbnailFullPath(
									infor.fixedSizeImgUrl,
									"360x"
											+ getResources()
													.getDimensionPixelSize(
															R.dimen.jigsaw_evaluation_height)),
							R.drawable.sy_jkpc_wfw, R.drawable.sy_jkpc_wfw);
				} else {
					rightImage.getImage().setImageResource(
							R.drawable.sy_jkpc_wfw);
				}
				rightImage
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								clickItem(infor);
							}
						});
				rightImage.setTitle(infor.title);
			} else {
				rightImage.setVisibility(View.INVISIBLE);
			}

			leftImage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					clickItem(info);
				}
			});

			// The view itself is returned as the page key, which is why isViewFromObject compares
			// by identity and destroyItem removes that same object.
			container.addView(view);
			return view;

		}

		@Override
		public boolean isViewFromObject(View view, Object object) {

			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (object instanceof View) {
				container.removeView((View) object);
			}

		}
	}
	
	public  NoLeakHandler getLocalHandler(){
		return localHandler;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 1000:
			// Only arg1 0 is handled; other values leave the current list and card unchanged.
			if(msg.arg1 == 0){
				if(msg.obj instanceof EvaluateList){
					mEvaluateList = (EvaluateList)msg.obj;
					showView();
				}else{
					mEvaluateList = null;
					showView();
				}
			}
			break;
		default :
			break;
		}
		
	}
	
	final void clickItem(EvaluationInfo info){

		
		// Entries with an empty link do nothing on tap, and rapid repeat taps are dropped.
		if (!ClickGuard.isFastClick() && !TextUtils.isEmpty(info.linkUrl)) {
			// 打点_首页_健康评测_点击
			 Map<String, Object> map = new HashMap<String, Object>();
			 map.put("评测title", info.title);
			 EventTracker.track(getContext(), "Home_Page_assessment_click", null, map);
			 Intent intent = new Intent();
			intent.setAction(SchemeItem.ACITVITY_ACTION); 
			SchemeItem schemeItem = new SchemeItem(info.linkUrl,"LINK_URL");
			intent.putExtra(SchemeItem.EXTRA, schemeItem);
			// Any failure to start the scheme activity is logged instead of being thrown out of
			// the click handler.
			try{
				getContext().startActivity(intent);
			}catch(Exception e){
				LogUtils.e(e.toString(), e);
			}
		}
	}
}
