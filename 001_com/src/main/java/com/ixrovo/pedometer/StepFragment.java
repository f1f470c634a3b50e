/*
 * Shows a pedometer screen with one swipeable page per day of walk records, today's page last,
 * plus a cumulative distance line, an activity text and a banner image. Once the activity is
 * created, it starts the step counter and asks the server for walk history and banners. Results
 * arrive in handleMessage: walk data goes to an upload task, a failure falls back to a local load
 * task, and a list arriving as message 3 drives refreshTodayData. refreshTodayData merges today's
 * live figures into walkDataList, rebuilds the pager and computes totalDistance, then showItem
 * paints the current page. setupPager must run before showItem, because it creates the
 * itemFragments array that showItem indexes.
 */
package com.ixrovo.pedometer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.ixrovo.hm.sdk.android.ContextHelper;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.BannerInfo;
import com.ixrovo.hm.sdk.android.entity.BannerInfoList;
import com.ixrovo.hm.sdk.android.entity.SchemeItem;
import com.ixrovo.hm.sdk.android.entity.WalkDataInfo;
import com.ixrovo.hm.sdk.android.entity.WalkDataInfos;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.hm.sdk.android.util.Preference;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.ixrovo.pedometer.core.StepCounterManager;
import com.ixrovo.pedometer.core.StepCounterManager.StepListener;
import com.ixrovo.pedometer.setting.SettingHeightActivity;
import com.ixrovo.pedometer.setting.SettingsActivity;
import com.ixrovo.pedometer.util.DateUtils;
import com.ixrovo.pedometer.util.DistanceFormatter;
import com.ixrovo.pedometer.util.StepDataManager;
import com.ixrovo.pedometer.util.StepDataManager.LoadStepDataTask;
import com.ixrovo.pedometer.util.StepDataManager.UploadStepDataTask;
import com.ixrovo.pedometer.util.ViewGuard;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@Deprecated
public class StepFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Saved in onAttach and used later to register and unregister stepDataReceiver, so the same
	 * Context is used for both calls.
	 */
	private Activity activity;
	private ImageView leftArrow;
	private ImageView rightArrow;
	private TextView dateText;
	private TextView adTextOne;
	private TextView adTextTwoFirst;
	private TextView adTextTwoSecond;
	private TextView adTextTwoThird;
	private View stopNoticeLayout;
	private Button restartButton;
	private ImageView bannerImage;
	private BannerInfo bannerInfo;
	private Button startSetButton;
	private LinearLayout startSetLayout;

	FragmentActivity hostActivity;
	/**
	 * One page fragment per entry of walkDataList, rebuilt each time a StepPagerAdapter is
	 * constructed; its length is pageCount at that moment.
	 */
	StepItemFragment[] itemFragments;
	int pageCount;
	/**
	 * Index of today's page, always the last one, set as itemFragments.length - 1 in setupPager.
	 */
	int todayIndex;
	int currentIndex;
	/**
	 * Daily records ordered oldest first, with today's entry expected at the end; trimmed to
	 * maxWalkDataCount when a new day is appended.
	 */
	List<WalkDataInfo> walkDataList;
	/**
	 * Sum of the stored previous total, today's distance and, when live data exists, the list
	 * total; truncated to a whole number in refreshTodayData.
	 */
	double totalDistance;
	/**
	 * Previous running distance from the server, cached in shared preferences so the local load
	 * path can reuse it.
	 */
	double totalDistanceLastDay;
	private final int maxWalkDataCount = 30;

	// 在主界面输出的数据
	private String activityPrefix;
	/**
	 * Holds the server's money value as text after truncation to int; for example 12.8 becomes
	 * "12".
	 */
	private String money;
	private String activitySuffix;

	private UploadStepDataTask walkDataTask;
	private LoadStepDataTask localDataTask;

	WalkDataInfo todayWalkData;
	ViewPager.OnPageChangeListener pageChangeListener = new PageChangeHandler(
			this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept for StepDataManager.init and for the FragmentManager that setupPager passes to the
		// adapter.
		hostActivity = getActivity();
		StepDataManager.init(hostActivity);
		View view = inflater.inflate(R.layout.fragment_step, container, false);
		leftArrow = (ImageView) view.findViewById(R.id.imgDateLeft);
		rightArrow = (ImageView) view.findViewById(R.id.imgDateRight);
		dateText = (TextView) view.findViewById(R.id.tvDate);
		vpStep = (ViewPager) view.findViewById(R.id.vpStep);
		adTextOne = (TextView) view.findViewById(R.id.tvAd1Part2);
		adTextTwoFirst = (TextView) view.findViewById(R.id.tvAd2Part1);
		adTextTwoSecond = (TextView) view.findViewById(R.id.tvAd2Part2);
		adTextTwoThird = (TextView) view.findViewById(R.id.tvAd2Part3);
		stopNoticeLayout = view.findViewById(R.id.layoutStopStepNotice);
		restartButton = (Button) view.findViewById(R.id.btnRestartStep);
		bannerImage = (ImageView) view.findViewById(R.id.imgBanner);
		startSetButton = (Button) view.findViewById(R.id.btn_start_set);
		startSetLayout = (LinearLayout) view.findViewById(R.id.ll_start_set);

		// All five clickable views share onClick, which branches on the view id.
		leftArrow.setOnClickListener(this);
		rightArrow.setOnClickListener(this);
		restartButton.setOnClickListener(this);
		bannerImage.setOnClickListener(this);
		startSetButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		// Init the universal-image-loader.
		if (!ImageLoader.getInstance().isInited()) {
			LogUtils.e("init imageloader");
			// Uses 5 loader threads, a 50 MB disk cache named by MD5 of the URL, and an LRU memory
			// cache of one sixteenth of the max heap. LIFO order makes the most recent request
			// load first.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					getActivity()).threadPoolSize(5).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator())
					.diskCacheSize(50 * 1024 * 1024)
					.memoryCache(new LruMemoryCache((int) (Runtime.getRuntime().maxMemory() / 16L)))
					.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs().build();
			ImageLoader.getInstance().init(config);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The receiver must be unregistered in onDestroy; registering it here pairs it with the
		// same activity reference.
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_upload_step_data_ok");
		filter.addAction("action_upload_step_data_ko");
		activity.registerReceiver(stepDataReceiver, filter);
		StepCounterManager.getInstance().start(activity);
		// Shows the loading dialog, which stays up until message 3 reaches handleMessage and
		// dismisses it.
		requestWalkData();

		loadBanner("BANNER_HEALTH_WALK");
	}

	/**
	 * Paints one page. Only the current page also updates the arrows and the date label.
	 * targetOrStep true also pushes the target step count, otherwise only progress, distance,
	 * calories and fat are refreshed.
	 */
	void showItem(int position, boolean targetOrStep) {
		if (null == walkDataList) {
			return;
		}
		// Returns when walkDataList is null or the position is greater than the list size.
		if (position > walkDataList.size()) {
			return;
		}
		WalkDataInfo walkDataInfo = walkDataList.get(position);
		if (walkDataInfo != null) {
			if (position == currentIndex) {
				leftArrow.setVisibility(View.VISIBLE);
				rightArrow.setVisibility(View.VISIBLE);
				// The right arrow hides on the last page and the left one on page 0; with a single
				// page both hide.
				if (position == itemFragments.length - 1) {
					rightArrow.setVisibility(View.INVISIBLE);
				}
				if (position == 0) {
					leftArrow.setVisibility(View.INVISIBLE);
				}
				if (position == todayIndex) {
					dateText.setText("今天");
					// A positive target from the step counter overrides the stored target for
					// today's record, so a target changed in settings shows immediately.
					if (StepCounterManager.getInstance().getTargetStepCount(getActivity()) > 0) {
						int target = StepCounterManager.getInstance().getTargetStepCount(getActivity());
						walkDataInfo.targetStepCount = target;
					}
				} else {
					dateText.setText(DateUtils.formatDate(walkDataInfo.walkTime));
				}
			}
			if (position <= itemFragments.length) {
				StepItemFragment itemFragment = itemFragments[position];
				if (targetOrStep) {
					// A record with no stored target falls back to the counter's current target
					// before it is shown as the page total.
					if (walkDataInfo.targetStepCount == 0) {
						walkDataInfo.targetStepCount = StepCounterManager.getInstance()
								.getTargetStepCount(getActivity());
					}
					itemFragment.setTotalStepCount(walkDataInfo.targetStepCount);
				}
				itemFragment.setProgress(walkDataInfo.stepCount);
				itemFragment.setDistance(walkDataInfo.distance);
				itemFragment.setCalories(walkDataInfo.calories);
				// 1 g of fat is about 9 kcal
				itemFragment.setFat(walkDataInfo.calories / 9);
				itemFragment.refresh();
			}
		}
		LogUtils.e("mTotalDistance =" + totalDistance);
		// totalDistance is divided by 1000 before formatting, so 12500 is passed to the formatter
		// as 12.5.
		adTextOne.setText(""
				+ DistanceFormatter.format(getActivity(),
						totalDistance / 1000));

		adTextTwoFirst.setText(activityPrefix);
		adTextTwoSecond.setText(money);
		adTextTwoThird.setText(activitySuffix);
	}

	@Override
	public void onClick(View v) {
		// Taps in quick succession are dropped, so one double tap moves the pager by one page, not
		// two.
		if (ViewGuard.isFastClick())
			return;
		int id = v.getId();
		// The arrows step the pager one page back or forward; the page change listener then
		// handles the new position.
		if (id == R.id.imgDateLeft) {
			vpStep.setCurrentItem(vpStep.getCurrentItem() - 1);
		} else if (id == R.id.imgDateRight) {
			vpStep.setCurrentItem(vpStep.getCurrentItem() + 1);
		} else if (id == R.id.btnRestartStep) {
			// Restarting the counter hides the stop notice at once, without waiting for onResume
			// to check detector registration.
			StepCounterManager.getInstance().restart(getActivity());
			stopNoticeLayout.setVisibility(View.GONE);
		}else if(id == R.id.imgBanner){
			if(bannerInfo != null){
				Intent intent = new Intent();
				intent.setAction(SchemeItem.ACITVITY_ACTION);
				SchemeItem item = new SchemeItem(bannerInfo.content, bannerInfo.contentType);
				intent.putExtra(SchemeItem.EXTRA, item);
				try {
					// startActivity can throw when nothing handles the scheme action; the error is
					// logged and the tap has no effect.
					startActivity(intent);
				} catch (Exception e) {
					LogUtils.e(e.toString(), e);
				}
			}
		}else if (id == R.id.btn_start_set){
			openHeightSettings();
		}
	}

	private void openHeightSettings(){
		Intent intent = new Intent(getActivity(), SettingHeightActivity.class);
		startActivity(intent);
	}

	/**
	 * Overwrites the record's steps, calories and distance in place and stamps walkTime with the
	 * current time, so the record counts as today for DateUtils.isToday.
	 */
	final void fillWalkData(WalkDataInfo walkDataInfo, int stepCount,
			double calories, double distance) {
		walkDataInfo.stepCount = stepCount;
		walkDataInfo.calories = calories;
		walkDataInfo.distance = distance;

		long timeNow = Calendar.getInstance().getTimeInMillis();
		walkDataInfo.walkTime = timeNow;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The listener is added after resume and removed before pause in onPause, so it is
		// registered only while the fragment is in the foreground.
		StepCounterManager.getInstance().resume(getActivity());
		StepCounterManager.getInstance().addStepListener(stepListener);
		LogUtils.d(StepCounterManager.getInstance().isDetectorRegistered(getActivity())
				+ "---isDetectorRegistered");
		// The stop notice, with its restart button, is visible exactly when the step detector is
		// not registered.
		if (StepCounterManager.getInstance().isDetectorRegistered(getActivity())) {
			stopNoticeLayout.setVisibility(View.GONE);
		} else {
			stopNoticeLayout.setVisibility(View.VISIBLE);
		}
		// The height setup prompt stays visible until the settings-done preference is true.
		if(Preference.getBoolean(getActivity(), SettingsActivity.PREF_SETTINGS_DONE)){
			startSetLayout.setVisibility(View.GONE);
		}else{
			startSetLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPause() {
		StepCounterManager.getInstance().removeStepListener(stepListener);
		StepCounterManager.getInstance().pause(getActivity());
		super.onPause();
	}

	final void requestWalkData() {
		showLoadingDialog("");
		LogUtils.d("NetManager is"
				+ NetManager.getInstance(getActivity()));
		LogUtils.d("NetManager url is"
				+ ContextHelper.getEnvUrl());
		// The WalkDataCallback holds this fragment and hands its result back to handleMessage.
		NetManager.getInstance(getActivity()).doGetPersonalWalkData(0, 0,
				new WalkDataCallback(this));
	}

	final void loadBanner(String positionCode){
		NetManager.getInstance(getActivity()).doGetBannerInfos(positionCode, new BannerInfoCallback(this));
	}
	@Override
	public void handleMessage(Message message) {
		WalkDataInfos walkDataInfos;
		BannerInfoList banners;
		switch (message.what) {
		// Message 1 carries WalkDataInfos from the server. Its totalDistance is cached for later
		// local loads, and its list (or null when empty) goes to an upload task.
		case 1:
			LogUtils.e("MSG_GET_SERVER_DATA_OK");
			walkDataInfos = (WalkDataInfos) message.obj;
			List<WalkDataInfo> serverWalkData;
			if (walkDataInfos != null) {
				totalDistanceLastDay = walkDataInfos.totalDistance;
				LogUtils.d("Net work get mTotalDistanceLastDay="
						+ totalDistanceLastDay);
				saveTotalDistance(getActivity(), (float) totalDistanceLastDay);

				// 活动前缀不为空时才更新文案
				if(walkDataInfos.activityPrefix != null && !walkDataInfos.activityPrefix.equals("") ){
					activityPrefix = walkDataInfos.activityPrefix;
					money = ""+(int)(walkDataInfos.money);
					activitySuffix = walkDataInfos.activitySuffix;
				}

				if (walkDataInfos.walkDataInfos != null
						&& walkDataInfos.walkDataInfos.size() > 0) {
					serverWalkData = walkDataInfos.walkDataInfos;
				} else {
					serverWalkData = null;
				}
			} else {
				serverWalkData = null;
			}
			// Re-initialised before each task, in case the manager needs the host activity again
			// after the network round trip.
			StepDataManager.init(hostActivity);
			walkDataTask = new UploadStepDataTask(serverWalkData,
					new UploadTaskCallback(this));
			walkDataTask.execute();
			break;
		// Message 2 is a server failure. A non-empty error text is shown as a toast, then records
		// are loaded from local storage.
		case 2:
			LogUtils.e("MSG_GET_SERVER_DATA_FAIL");
			String errMsg = (String) message.obj;
			if (errMsg != null && !"".equals(errMsg))
				LocalUtils.showToast(getActivity(),
						errMsg);
			StepDataManager.init(hostActivity);
			localDataTask = new LoadStepDataTask(new LoadTaskCallback(this));
			localDataTask.execute();
			break;
		// Message 3 carries the record list. An empty or null list keeps the previous
		// walkDataList, and the last total distance is read back from preferences.
		case 3:
			List<WalkDataInfo> list = (List<WalkDataInfo>) message.obj;
			if (list != null && list.size() > 0) {
				walkDataList = list;
			}
			totalDistanceLastDay = loadTotalDistance(getActivity());
			LogUtils.d("SharePrefer get mTotalDistanceLastDay="
					+ totalDistanceLastDay);
			refreshTodayData();
			dismissLoadingDialog();
			break;
		// Message 4 carries banners. Only the first one is used, and the image view is shown only
		// when that banner has a non-empty image URL.
		case 4:
			banners = (BannerInfoList) message.obj;
			if(banners != null && banners.value != null && banners.value.size() > 0){
				bannerInfo = banners.value.get(0);
				if(bannerInfo != null){
					if(bannerInfo.imgUrl != null && !bannerInfo.imgUrl.equals("")){
						String bannerUrl = ImageUtils.getImageFullUrl(bannerInfo.imgUrl);
						LogUtils.e("imageurl : " + bannerUrl);
						ImageLoader.getInstance().displayImage(bannerUrl, bannerImage);
						bannerImage.setVisibility(View.VISIBLE);
					}
				}
			}
			break;
		}
	}

	/**
	 * Merges live data with stored records. When todayWalkData exists, the larger of the stored
	 * and live step counts wins. A larger stored count is pushed into the counter; otherwise the
	 * stored record is overwritten with the live figures.
	 */
	private void refreshTodayData() {
		if (todayWalkData != null) {
			todayWalkData.targetStepCount = StepCounterManager.getInstance()
					.getTargetStepCount(getActivity().getApplicationContext());
			if (walkDataList != null && walkDataList.size() > 0) {
				WalkDataInfo walkDataInfo = walkDataList
						.get(walkDataList.size() - 1);
				if (walkDataInfo != null) {
					// A new day is appended only when the last record is not from today. For
					// example, 30 past days plus today gives 31, so index 0 is removed and today
					// lands at index 29.
					if (!DateUtils.isToday(walkDataInfo.walkTime)) {
						walkDataList.add(todayWalkData);
						if (walkDataList.size() > maxWalkDataCount) {
							walkDataList.remove(0);
						}
					}
				}
			} else {
				walkDataList = new ArrayList<WalkDataInfo>();
				walkDataList.add(todayWalkData);
			}
			setupPager();

			// setupPager has just set todayIndex to the last page, so this reads the record for
			// today.
			WalkDataInfo dbWalkDataInfo = walkDataList.get(todayIndex);
			if (dbWalkDataInfo != null) {
				if (dbWalkDataInfo.stepCount > todayWalkData.stepCount) {
					StepCounterManager.getInstance().setStepData(dbWalkDataInfo.stepCount,
							(float) dbWalkDataInfo.distance,
							(float) dbWalkDataInfo.calories);
					LogUtils.d("dbdata.stepCount "
							+ dbWalkDataInfo.stepCount
							+ " > sp.stepCont = " + todayWalkData.stepCount);
				} else {
					fillWalkData(dbWalkDataInfo, todayWalkData.stepCount,
							todayWalkData.calories, todayWalkData.distance);
					LogUtils.d("dbdata.stepCount "
							+ dbWalkDataInfo.stepCount
							+ " < sp.stepCont = " + todayWalkData.stepCount);
				}
				double mTempLastDay = totalDistanceLastDay;
				double mTempToday = dbWalkDataInfo.distance;
				double mTempDB = StepDataManager
						.getTotalDistance(getActivity(), walkDataList);
				// Adds the previous total, today's distance and the list total, then truncates.
				// For example, 1000.0 + 350.7 + 2000.0 = 3350.7, giving 3350.
				double mTempFinal = mTempLastDay + mTempToday + mTempDB;
				totalDistance = (int) mTempFinal;

				LogUtils.d("After init, mTotalDistance =" + totalDistance);
			}
		} else {
			// With no live data, the total is only the previous total plus the distance stored for
			// today's page.
			setupPager();
			WalkDataInfo dbWalkDataInfo = walkDataList.get(todayIndex);
			if (dbWalkDataInfo != null) {
				double mTempLastDay = totalDistanceLastDay;
				double mTempToday = dbWalkDataInfo.distance;
				double mTempFinal = mTempLastDay + mTempToday;
				totalDistance = (int) mTempFinal;
			}
			LogUtils.d("mTodayWalkDataInfoTmp == null !" + totalDistance);
		}
		showItem(currentIndex, true);
	}

	/**
	 * pageCount must be set before the adapter is built, because the adapter constructor sizes
	 * itemFragments from it. todayIndex is then read from that new array.
	 */
	private void setupPager() {
		pageCount = walkDataList.size();
		vpStep.setAdapter(new StepPagerAdapter(hostActivity
				.getSupportFragmentManager()));
		// Keeps two pages on each side of the current page alive, so nearby days are not recreated
		// while swiping.
		vpStep.setOffscreenPageLimit(2);
		vpStep.setOnPageChangeListener(pageChangeListener);
		todayIndex = itemFragments.length - 1;
		vpStep.setCurrentItem(todayIndex);
		currentIndex = todayIndex;
	}

	private StepListener stepListener = new StepListenerHandler(this);

	private BroadcastReceiver stepDataReceiver = new StepDataReceiver(this);

	ViewPager vpStep;

	/**
	 * Persists the server's running distance so that message 3 can restore it into
	 * totalDistanceLastDay without a network result.
	 */
	private void saveTotalDistance(Context context, float totalDistance) {
		SharedPreferenceUtil.setKeySpStepDataTotalDistanceLast(context,
				totalDistance);
	}

	private float loadTotalDistance(Context context) {
		return SharedPreferenceUtil.getKeySpStepDataTotalDistanceLast(context);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels any task that has not finished, so no result is delivered to a destroyed
		// fragment.
		if (walkDataTask != null && walkDataTask.getStatus() != AsyncTask.Status.FINISHED) {
			walkDataTask.cancel(true);
		}
		if (localDataTask != null
				&& localDataTask.getStatus() != AsyncTask.Status.FINISHED) {
			localDataTask.cancel(true);
		}
		activity.unregisterReceiver(stepDataReceiver);
	}

	/**
	 * Serves the fragments already held in itemFragments instead of creating them in getItem, so
	 * showItem and the pager share the same instances.
	 */
	class StepPagerAdapter extends FragmentStatePagerAdapter {

		public StepPagerAdapter(FragmentManager fm) {
			super(fm);
			// Replaces the whole array, so any fragments from a previous adapter are dropped and
			// each page starts fresh.
			itemFragments = new StepItemFragment[pageCount];
			for (int i = 0; i < pageCount; i++) {
				itemFragments[i] = new StepItemFragment();
			}
		}

		@Override
		public Fragment getItem(int position) {
			return itemFragments[position];
		}

		@Override
		public int getCount() {
			return itemFragments.length;
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}

}
