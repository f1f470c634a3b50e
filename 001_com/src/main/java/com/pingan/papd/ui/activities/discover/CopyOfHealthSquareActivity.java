/*
 * Sets up a titled screen with a back view and a pager filled by BannerPagerAdapter, then requests
 * banner and post data. loadBanners checks connectivity first. When offline with no cached data,
 * it shows a toast and a retry error view; when offline with cached data, it does nothing. When
 * online, it shows a loading dialog and asks NetManager for banners and posts through
 * BannerInfoCallback. The pager position is kept in currentPage and replayed into onPageSelected
 * on each resume.
 */
package com.pingan.papd.ui.activities.discover;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.View;

import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.hm.sdk.android.util.NetworkUtil;
import com.pingan.papd.R;
import com.pingan.papd.ui.activities.BaseActivity;
import com.pingan.papd.ui.fragments.tabs.HealthCircleTabFragment;
import com.ixrovo.widgetutil.viewpager.ParentViewPager;
import com.pingan.papd.utils.DbHelper;

import java.util.ArrayList;
import java.util.List;

public class CopyOfHealthSquareActivity extends BaseActivity implements OnPageChangeListener {

	private ParentViewPager viewPager;
	private Context context;
	HealthCircleTabFragment communityFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_tabs);
		setTitle(getString(R.string.title_health_square));
		showBackView();
		viewPager = (ParentViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(new BannerPagerAdapter(this,
				getSupportFragmentManager()));
		viewPager.setOffscreenPageLimit(0);

		healthManager = HealthSquareManager.getInstance(this);


		loadBanners();
	}

	HealthSquareManager healthManager;

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		return super.onCreateView(name, context, attrs);
	}

	final void loadBanners() {
		// The cache check only runs without a network, so an online start always goes to the
		// server.
		if (!NetworkUtil.isNetworkAvailable(context)) {
			if(!DbHelper.hasCachedData()){
				LocalUtils.showToast(this, getString(R.string.tip_sdk_no_network));
				showNetWorkError(0, new NetErrorRetryListener(this));
			}
		} else {

			List<String> bannerTypes = new ArrayList<String>();
			bannerTypes.add("BANNER_ACTIVITY");
			bannerTypes.add("BANNER_HOT");
			bannerTypes.add("BANNER_GROUP");
			showLoadingDialog("");
			NetManager.getInstance(context).doGetBannerInfosAndAllPosts(
					new BannerInfoCallback(this));
		}
	}

	private int currentPage = 0;

	@Override
	public void onResume() {
		super.onResume();
		// Re-applies the last recorded page after the screen returns; before any page change this
		// is page 0.
		onPageSelected(currentPage);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int page) {
		// Only records the index for onResume. The two scroll callbacks above do nothing.
		currentPage = page;
	}
}
