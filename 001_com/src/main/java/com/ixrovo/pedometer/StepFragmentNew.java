/*
 * Shows the pedometer screen: a pager of per-day step cards, a scrolling notice line and an
 * embedded web page loaded from the "Pedometer" config entry. onActivityCreated registers a
 * broadcast receiver, starts data refresh and loads the page. Broadcasts and messages passed to
 * handleMessage then run chains of upload and load tasks, and each non-empty result replaces
 * walkDataList. loadWalkData keeps the list's last entry as the live today record, which the step
 * counter listener updates in place while the fragment is resumed, and then builds or refreshes
 * the pager before redrawing the selected card. Today's count and resume events are pushed to the
 * page through javascript: URLs, and onDestroy cancels pending tasks, unregisters the receiver and
 * destroys the web view.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.ixrovo.hm.sdk.android.ContextHelper;
import com.ixrovo.hm.sdk.android.NetManager;
import com.ixrovo.hm.sdk.android.entity.NoticeInfo;
import com.ixrovo.hm.sdk.android.entity.NoticeInfoList;
import com.ixrovo.hm.sdk.android.entity.SchemeItem;
import com.ixrovo.hm.sdk.android.entity.WalkDataInfo;
import com.ixrovo.hm.sdk.android.entity.WalkDataInfos;
import com.ixrovo.hm.sdk.android.listener.OnNetListener;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.ixrovo.pedometer.core.StepCounterManager;
import com.ixrovo.pedometer.util.DateUtils;
import com.ixrovo.pedometer.util.DistanceFormatter;
import com.ixrovo.pedometer.util.StepDataManager;
import com.ixrovo.pedometer.util.StepTaskScheduler;
import com.ixrovo.pedometer.util.TextFormatter;
import com.ixrovo.pedometer.util.ViewGuard;
import com.ixrovo.pedometer.view.MyTextView;
import com.pingan.common.EventTracker;
import com.pingan.consultation.ConsutApplication;
import com.pingan.im.core.util.ButtonClickUtils;
import com.pingan.web.StoreWebLauncher;

import java.util.Calendar;
import java.util.List;

import org.apache.cordova.h5setup.SystemWebView;

/**
 * @className: StepFragmentNew
 * @classDescription: 计步器界面
 */
@Instrumented
public class StepFragmentNew extends BaseFragment implements View.OnClickListener {

    private MyTextView noticeText;
	private ImageView leftArrow;
	private ImageView rightArrow;
	private ImageView infoButton;

	private StepPagerAdapter pagerAdapter;
	ViewPager viewPager;
	LinearLayout errorLayout;
	Button refreshButton;
	private FragmentActivity activity;
	
	SystemWebView webView;
	private LinearLayout webContainer;
	/**
	 * Read once when the fragment is constructed; the same value is both the helper's URL and the
	 * URL loaded into the web view in onActivityCreated.
	 */
	private String configValue = ContextHelper.getConfigContentByKey("Pedometer");
	private StoreWebLauncher webViewHelper;
	
	/**
	 * Set true in onActivityCreated and never cleared; until then the step listener drops its
	 * updates.
	 */
	boolean viewReady;
	/**
	 * Index of the selected page; set to the last index when the pager is first built, then by the
	 * page listener, and loadWalkData redraws this position.
	 */
	int currentPosition = 0;
	/**
	 * Per-day records whose last element is today; updateStepItem titles that position "今天". Each
	 * non-empty load result replaces the whole list.
	 */
	List<WalkDataInfo> walkDataList;
	/**
	 * Sum computed by StepDataManager over walkDataList, in the same unit as each record's
	 * distance; getStepSummary divides it by 1000 before formatting.
	 */
	double totalDistance;
	
	/**
	 * The three activity fields are set only when a server result has a non-empty prefix, so until
	 * then they are null and getStepSummary appends them as "null".
	 */
	private String activityPrefix;
	private String activityMoney;
	private String activitySuffix;
	
	/**
	 * Today's record. After the first load the same object is kept across reloads and written into
	 * the list's last slot, and the step listener mutates it in place.
	 */
	WalkDataInfo latestWalkData;

	/**
	 * Holds the upload task started by message 1; onDestroy cancels it if unfinished.
	 */
	private StepDataManager.UploadStepDataTask loadTask;
	/**
	 * Holds the most recently started load task from any path. Each new task replaces the
	 * reference, so onDestroy can cancel only the latest one.
	 */
	private StepDataManager.LoadStepDataTask uploadTask;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// onAttach normally sets activity already; this covers the case where it was not a
		// FragmentActivity or was not set.
		if(activity == null){
			activity=super.getActivity();
		}
		// 初始化计步器管理类
		StepDataManager.init(activity);

		View view = inflater.inflate(R.layout.fragment_step_new, container, false);
        noticeText = (MyTextView) view.findViewById(R.id.autoTextView);
        leftArrow = (ImageView) view.findViewById(R.id.imgDateLeft);
		rightArrow = (ImageView) view.findViewById(R.id.imgDateRight);
		infoButton = (ImageView) view.findViewById(R.id.imgInfo);
		viewPager = (ViewPager) view.findViewById(R.id.vpStep);
		
		// The web view is created in code with the application context and then added to the
		// container layout.
		webView = new SystemWebView(activity.getApplication());
		webContainer = (LinearLayout)view.findViewById(R.id.ll_webview);
		webContainer.addView(webView);
        errorLayout = (LinearLayout) view.findViewById(R.id.ll_error);
        refreshButton = (Button) errorLayout.findViewById(R.id.bt_refresh);
        
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient(){

			@Override
			@SuppressWarnings("deprecation")
			public void onReceivedError(WebView view, int errorCode, String description,
										String failingUrl) {
				// On a load error the header comes back and the web view is made INVISIBLE, so it
				// keeps its layout space, while the error layout is shown.
				super.onReceivedError(view, errorCode, description, failingUrl);
				showHeader();
				webView.setVisibility(View.INVISIBLE);
				errorLayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// A finished load hides the header and swaps the error layout back to the web
				// view.
				hideHeader();
				errorLayout.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
			}
		});
        
		StoreWebLauncher.attach(webView, activity);
		
		// The helper gets a null second argument and only the config URL.
		webViewHelper = new StoreWebLauncher(activity, null);
		webViewHelper.setUrl(configValue);

        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);
        infoButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}


	/**
	 * 显示公告
	 *
	 * @param notice
	 */
	public void showNotice(String notice) {
	    noticeText.setVisibility(View.VISIBLE);
	    // The notice is prefixed with a long run of spaces, so its text starts well to the right
	    // of the view's start.
	    String space = "                                                            ";
		noticeText.setText(space+notice);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof FragmentActivity) {
			this.activity = (FragmentActivity)activity;
		}
	}

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		viewReady = true;
		// The first onResume after creation consumes this flag, so the page that is only now being
		// loaded does not also get a resume message.
		skipResumeRefresh = true;
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("action_upload_step_data_ok");
		localIntentFilter.addAction("action_upload_step_data_ko");
		localIntentFilter.addAction("action_can_load_db");
        // Registered on the activity; the matching unregister is in onDestroy.
        activity.registerReceiver(refreshReceiver, localIntentFilter);
		initStepData();
		
		// The config URL is loaded only after the receiver is registered and data refresh has
		// started.
		WebviewInstrumentation.loadUrl(webView, configValue);
		
		//load notice
        loadNoticeList();
	}

	/**
	 * 更新展示的步数、距离、卡路里数据
	 */
	private void updateStepItem(int position, boolean turnTab) {
		// No-op until data has loaded or when position is past the end of the list.
		if(walkDataList != null && position < walkDataList.size()){
			WalkDataInfo walkData = walkDataList.get(position);
			if(walkData != null){
				// Both arrows are reset to enabled, then disabled at the ends. For a one-element
				// list both are disabled and the title is "今天".
				leftArrow.setImageResource(R.drawable.icon_left_enable);
				rightArrow.setImageResource(R.drawable.icon_right_enable);
				if(position == 0) leftArrow.setImageResource(R.drawable.icon_left_disable);
				if(position == walkDataList.size()-1){
					rightArrow.setImageResource(R.drawable.icon_right_disable);
					setActivityTitle("今天");
				}else{
					String walkTime = DateUtils.formatDate(walkData.walkTime);
					setActivityTitle(walkTime);
				}
				// getItem returns the adapter's preallocated card, so values can be set before its
				// view exists; the card caches them until then.
				StepItemFragmentNew stepItem = (StepItemFragmentNew)pagerAdapter.getItem(position);
				// A zero target is replaced by the target from StepCounterManager and written back
				// onto the record, so later redraws reuse it.
				if(walkData.targetStepCount == 0){
					walkData .targetStepCount = StepCounterManager.getInstance().getTargetStepCount(activity);
				}
				stepItem.setGoal(walkData.targetStepCount);

				// Progress is a percentage, e.g. 4000 steps with a target of 8000 gives
				// 4000/8000.0*100 = 50.0. turnTab is true only when called from a page change.
				stepItem.setProgress(walkData.stepCount/(walkData.targetStepCount*1.0f)*100, turnTab);//设置上升百分比，判断是否手动滑动导致
				stepItem.setPercent(walkData.stepCount);
				// Stored distance is divided by 1000 before display, e.g. 2500 becomes 2.5.
				stepItem.setDistance(walkData.distance/1000);
				stepItem.setSteps((int)walkData.calories);
				// Integer result of calories/9, e.g. 450 gives 50.
				stepItem.setCalories((int)(walkData.calories/9));
				stepItem.refresh();
			}
		}
	}
	
	public void setActivityTitle(String title){
		if(getActivity() instanceof PedoActivity){
			((PedoActivity)getActivity()).setHeaderTitle(title);
		}
	}
	
	public void showHeader(){
		if(getActivity() instanceof PedoActivity){
			((PedoActivity)getActivity()).showHeader();
		}
	}
	
	public void hideHeader(){
		if(getActivity() instanceof PedoActivity){
			((PedoActivity)getActivity()).hideHeader();
		}
	}

	@Override
	public void onClick(View view) {
		// A click that ViewGuard reports as too fast after the previous one is ignored.
		if (ViewGuard.isFastClick()) {
			return;
		}
		int id = view.getId();
		if (id == R.id.imgDateLeft) {
			// ViewPager clamps the requested index to its page range, so pressing an arrow on the
			// first or last page leaves the selection unchanged.
			viewPager.setCurrentItem(viewPager.getCurrentItem()-1);
		} else if (id == R.id.imgDateRight) {
			viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
		} else if (id == R.id.imgInfo) {
			openNotice();
		}
	}

    public void openNotice() {
        // The event is logged before the notice screen is opened with SchemeItem's intent.
        EventTracker.onEvent(activity, "SC_NoticeBtn_Click");
        activity.startActivity(SchemeItem.getIntent(activity, "63586", "POSTS"));
    }

    /**
     * Overwrites only the measured fields and stamps walkTime with the current time;
     * targetStepCount is left unchanged.
     */
    final void fillWalkData(WalkDataInfo walkDataInfo, int stepCount, double calories, double distance) {
        walkDataInfo.stepCount = stepCount;
        walkDataInfo.calories = calories;
        walkDataInfo.distance = distance;
        walkDataInfo.walkTime = Calendar.getInstance().getTimeInMillis();
    }

    private boolean skipResumeRefresh;
    @Override
	public void onResume() {
    	Log.i("wyl", "onResume");
		super.onResume();
		if(skipResumeRefresh){
			skipResumeRefresh = false;	
		} else {
			notifyJsResume();
		}
		
		// The counter and listener are active only while resumed. onPause removes the listener
		// before unregistering, the reverse of this order.
		StepCounterManager.getInstance().register(getActivity());
		StepCounterManager.getInstance().addListener(stepCountListener);
	}

	@Override
	public void onPause() {
		StepCounterManager.getInstance().removeListener(stepCountListener);
		StepCounterManager.getInstance().unregister(getActivity());
		super.onPause();
	}
	
	/**
	 * Builds eight semicolon-separated fields from the last record: steps, formatted distance,
	 * calories as int, calories/9 as int, formatted total distance, then prefix, money and suffix.
	 * For example, 6000 steps and 180 calories give "6000;…;180;20;…". Returns "" when there is no
	 * data.
	 */
	public String getStepSummary(){
		if (walkDataList != null && walkDataList.size() > 0) {
			WalkDataInfo walkData = walkDataList.get(walkDataList.size()-1);
			if(walkData != null) {
				return walkData.stepCount + ";" + DistanceFormatter.format(getActivity(), walkData.distance/1000) + ";" + (int)walkData.calories + ";" + (int)(walkData.calories/9) + ";" + DistanceFormatter.format(getActivity(), totalDistance/1000) + ";" + activityPrefix + ";" + activityMoney + ";" + activitySuffix;
			}
		}
		return "";
	}

	/**
	 * 初始化计步器数据
	 */
	private void initStepData() {
		// The loading state is hidden only when some load returns a non-empty list.
		showLoading("");
		StepTaskScheduler.refresh(activity, 19);
		StepTaskScheduler.refresh(activity, 18);
	}
	
	private StepCounterManager.StepListener stepCountListener = new StepCounterManager.StepListener() {
		@Override
		public void onStepCountChange(long appStepCount, long sysStepCount,
				double distance, double calories) {
			// Updates are dropped before the view is ready or before the first load.
			// latestWalkData is the same object as the list's last element, so the list sees the
			// change, but nothing is redrawn until the next updateStepItem.
			if(viewReady && latestWalkData != null){
				fillWalkData(latestWalkData, (int)appStepCount, calories, distance);
			}
		}

		@Override
		public void onMoneyChange(String message) {}

		@Override
		public void onMoneyDone(long appStepCount, long sysStepCount,
				double dis, double clo) {}
	};
	
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The ok action shows the loading state, ko shows a network toast, and can_load_db
			// starts a local load.
			if("action_upload_step_data_ok".equals(action)){
				showLoading("");
			} else if("action_upload_step_data_ko".equals(action)){
				showToast(TextFormatter.format("温馨提示:网络不给力哦"));
			} else if("action_can_load_db".equals(action)){
				// 通知主线程可以去加载一段时间内的用户步行数据
				uploadTask = new StepDataManager.LoadStepDataTask(new StepDataManager.LoadStepDataListener() {
					@Override
					public void onTaskDone(List<WalkDataInfo> walkDataList) {
						if (walkDataList != null && walkDataList.size() > 0) {
							StepFragmentNew.this.walkDataList = walkDataList;
							loadWalkData();
							hideLoading();
						}
					}
				});
				uploadTask.execute();
			}
		}
	};

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Message 1 carries the server result. Any activity fields are stored, the list is
			// uploaded (null if empty), and only after that upload completes does the local load
			// run.
			WalkDataInfos wdis = (WalkDataInfos) msg.obj;
			List<WalkDataInfo> wds = null;
			if(wdis != null){
				// Money is truncated to an int string, e.g. 12.8 becomes "12".
				if(wdis.activityPrefix != null && !wdis.activityPrefix.equals("")){
					activityPrefix = wdis.activityPrefix;
					activityMoney = "" + (int) wdis.money;
					activitySuffix = wdis.activitySuffix;
				}
				
				if(wdis.walkDataInfos != null && wdis.walkDataInfos.size() > 0){
					wds = wdis.walkDataInfos;
				}
			}
			loadTask = new StepDataManager.UploadStepDataTask(wds, new StepDataManager.UploadStepDataListener() {
				@Override
				public void onTaskDone() {
					uploadTask = new StepDataManager.LoadStepDataTask(new StepDataManager.LoadStepDataListener() {
						@Override
						public void onTaskDone(List<WalkDataInfo> walkDataList) {
							if (walkDataList != null && walkDataList.size() > 0) {
								StepFragmentNew.this.walkDataList = walkDataList;
								loadWalkData();
								hideLoading();
							}
						}
					});
					uploadTask.execute();
				}
			});
			loadTask.execute();
			break;
		case 2:
			String errorInfo = (String)msg.obj;
			// Message 2 shows a non-empty error text as a toast, then loads local data the same
			// way as the other paths.
			if(errorInfo != null && !"".equals(errorInfo))
				LocalUtils.showToast(getActivity(), errorInfo);
			uploadTask = new StepDataManager.LoadStepDataTask(new StepDataManager.LoadStepDataListener() {
				@Override
				public void onTaskDone(List<WalkDataInfo> walkDataList) {
					if (walkDataList != null && walkDataList.size() > 0) {
						StepFragmentNew.this.walkDataList = walkDataList;
						loadWalkData();
						hideLoading();
					}
				}
			});
			uploadTask.execute();
			break;
		case 3:
			// Message 3 delivers a list directly; a null or empty list leaves the current data and
			// the loading state as they are.
			List<WalkDataInfo> wdinfos = (List<WalkDataInfo>)msg.obj;
			if (wdinfos != null && wdinfos.size() > 0) {
				walkDataList = wdinfos;
				loadWalkData();
				hideLoading();
			}
			break;
		case 4:
				NoticeInfoList list = (NoticeInfoList)msg.obj;
				// buildNoticeText runs twice here. An empty result hides the notice line.
				if(TextUtils.isEmpty(buildNoticeText(list))){
					noticeText.setVisibility(View.GONE);
				}else{
				    showNotice(buildNoticeText(list));
				}
			break;
		case 5:
		    // Message 5 comes from a failed notice request and hides the notice line.
		    noticeText.setVisibility(View.GONE);
			break;

        case 8:
            // Messages 8 and 9 send today's count to the page with isOK true or false
            // respectively; nothing is sent before the first load.
            if (latestWalkData != null) {
                notifyJsToday(String.valueOf(latestWalkData.stepCount), "true");
            }
            break;
        case 9:
            if (latestWalkData != null) {
                notifyJsToday(String.valueOf(latestWalkData.stepCount), "false");
            }
            // no break: continues into case 272
		case 272:
			 // For message 9 as well, msg.obj is read here as a String, so it must be a String or
			 // null.
			 String errorMessage = (String)msg.obj;
             if(!TextUtils.isEmpty(errorMessage)){
            	 showToast(TextFormatter.format(errorMessage));
             }
			 break;
        case 273:
            String text = (String)msg.obj;
            if (!TextUtils.isEmpty(text)) {
                ((ConsutApplication)activity.getApplicationContext()).showPrompt(activity, text, null, null);
            }
            break;
		case 274:
			showHeader();
			break;
		case 275:
			hideHeader();
			break;
		default:
			break;
		}
	}
	
	/**
	 * The first load takes the last element as today. Later loads overwrite the new list's last
	 * element with the kept object, so live counts from the listener survive reloads. Total
	 * distance, the pager and the selected card are then updated in that order.
	 */
	private void loadWalkData(){
		if (walkDataList != null && walkDataList.size() > 0) {
			if(latestWalkData != null){
				walkDataList.set(walkDataList.size()-1, latestWalkData);
			} else {
				latestWalkData = walkDataList.get(walkDataList.size()-1);
			}
			totalDistance = StepDataManager.getTotalDistance(getActivity(), walkDataList);
            setupPager();
			updateStepItem(currentPosition, false);
		}
	}

    /**
     * The adapter is built only once, sized by the list at that time, and selects the last page.
     * Later calls only notify, so the page count stays fixed at the first list's size.
     */
    private void setupPager() {
        if (pagerAdapter == null) {
            pagerAdapter = new StepPagerAdapter(activity.getSupportFragmentManager(), walkDataList);
            viewPager.setAdapter(pagerAdapter);
            // Keeps two pages on each side of the current one alive.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setOnPageChangeListener(pageChangeListener);
            currentPosition = walkDataList.size()-1;
            viewPager.setCurrentItem(currentPosition);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only the latest task of each kind is referenced, so only those are cancelled.
		if(loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED){
			loadTask.cancel(true);
		}
		if(uploadTask != null && uploadTask.getStatus() != AsyncTask.Status.FINISHED){
			uploadTask.cancel(true);
		}
		activity.unregisterReceiver(refreshReceiver);
		// Child views are removed before the web view is destroyed.
		webView.removeAllViews();
		webView.destroy();
	}
	
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int position) {
			// Swipes and arrow clicks update the stored position, then redraw with the animation
			// flag set.
			currentPosition = position;
			updateStepItem(position, true);
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
		
		@Override
		public void onPageScrollStateChanged(int state) {}
	};
	
	/**
	 * Holds a fixed array of card fragments, one per day at construction time. getItem returns the
	 * same instance every time, so updateStepItem can reach it. Returning POSITION_NONE makes
	 * notifyDataSetChanged rebuild every page.
	 */
	class StepPagerAdapter extends FragmentStatePagerAdapter{
		
	    private StepItemFragmentNew[] fragments;

		public StepPagerAdapter(FragmentManager fn, List<WalkDataInfo> walkDataList){
			super(fn);
			fragments = new StepItemFragmentNew[walkDataList.size()];
			for(int i = 0; i <walkDataList.size(); i++){
				fragments[i] = new StepItemFragmentNew();
			}
		}
		
		@Override
		public Fragment getItem(int position) {
			return fragments[position];
		}

		@Override
		public int getCount() {
			return fragments.length;
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
	
	/**
	 * Sends today's step count and upload result to the H5 page.
	 * @param count
	 * @param success
	 */
	public void notifyJsToday(final String count,final String success) {
	    // The call is skipped while ButtonClickUtils.isFastDoubleClick(1500) reports true. success
	    // is inserted unquoted, so for count "6000" and success "true" the payload is {"action":
	    // 1001, "type": 1, "data": {"today":"6000", "isOK":true}}, with isOK as a JS boolean.
	    if (!ButtonClickUtils.isFastDoubleClick(1500l)) {
	        WebviewInstrumentation.loadUrl(webView, "javascript:jsOnMessage({" +
	                "\"action\": 1001 ," +
	                "\"type\": 1 , " +
	                "\"data\": { " +
	                "\"today\":\"" + count + "\", " +
	                "\"isOK\":" + success + "" +
	                "}});");
	    }
	}

	/**
	 * Tells the H5 page that the fragment was resumed.
	 */
	public void notifyJsResume() {
		WebviewInstrumentation.loadUrl(webView, "javascript:jsOnMessage({\"action\": 1});");
	}
    
	public void loadNoticeList() {
        // A NoticeInfoList on success goes to message 4 and any failure goes to message 5; other
        // success payloads are ignored. handleMessage is called directly from the callback.
        NetManager.getInstance(getActivity()).doGetStepCounterNoticeList(new OnNetListener() {
            
            @Override
            public void onHttpSuccess(int returnCode, Object jo) {
                if (jo != null && jo instanceof NoticeInfoList) {
                    handleMessage(Message.obtain(null, 4, jo));
                }
            }
            
            @Override
            public void onHttpErr(int returnCode, String reason) {
                handleMessage(Message.obtain(null, 5, reason));
            }
        });
    }
	
	/**
	 * Joins the titles of ONLINE notices, each followed by six spaces, e.g. "A" and "B" give "A
	 * B      ". Returns "" for a null list, an empty list or no online notices.
	 */
	public String buildNoticeText(NoticeInfoList infoList){
        StringBuilder builder = new StringBuilder();
        if (infoList != null && infoList.noticeList != null && infoList.noticeList.size() > 0) {
            for (NoticeInfo info : infoList.noticeList) {
                if ("ONLINE".equals(info.status)) {
                    builder.append(info.title);
                    builder.append("      ");
                }
            }
        } 
        return builder.toString();
	}
	
	public void showToast(String str){
		// Nothing is shown when activity is null or is not a FragmentActivity.
		if (activity != null) {
			if (activity instanceof FragmentActivity) {
				ToastFragment fragment = ToastFragment.newInstance(str);
				if(!fragment.isVisible())
					fragment.show(activity.getSupportFragmentManager());
			}
		}
	}
}
