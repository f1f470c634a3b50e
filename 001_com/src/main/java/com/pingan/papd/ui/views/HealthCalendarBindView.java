/*
 * Shows one day's health calendar tasks in a header card and lets the user step a day back or
 * forward or expand and collapse the task list. Day steps, startLoading and broadcasts ask
 * HealthPlanCacheController to load a day; results come back as messages to handleMessage, which
 * routes them to handlerHCList or initNullHC. Both end in updateHealthCalendar, which redraws the
 * date title and rebuilds the task rows through showHCListContent. mCurrentDayTime, mHealthTasks
 * and mSlideOration are shared by these paths, and the receiver registered during construction
 * stays registered until onDestroy is called.
 */
package com.pingan.papd.ui.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.hm.sdk.android.entity.HealthCalendar;
import com.ixrovo.hm.sdk.android.entity.HealthCalendarList;
import com.ixrovo.hm.sdk.android.entity.HealthTask;
import com.ixrovo.hm.sdk.android.util.DateUtil;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.controller.HealthPlanCacheController;
import com.pingan.papd.ui.activities.HealthPlanActivity;
import com.pingan.papd.ui.activities.healthdaily.cache.HealthDaily;
import com.pingan.papd.ui.activities.healthdaily.cache.HealthDailyProxy;
import com.pingan.papd.ui.views.widget.WidgetInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the callback of its own NoLeakHandler, so messages the controller posts to that
 * handler land in handleMessage, and as a WidgetInterface whose startLoading triggers the first
 * load.
 */
public class HealthCalendarBindView extends LinearLayout implements NoLeakHandler.HandlerCallback,WidgetInterface{
	private static final String TAG = "HealthCalendarBindView";

	/**
	 * 默认显示2个题目数据，多余折叠
	 */
	private static final int MAX_SHOW_HC_SIZE = 2;
	private static final int LEFT_TO_RIGHT = 1;
	private static final int RIGHT_TO_LEFT = 2;
	private static final int INVALID = -1;

	private Context mContext;

	private TextView tv_hc_plan_status;

	private ImageView iv_hc_add;

	private ImageView iv_hc_show_new;

	private ImageView iv_hc_last_day;

	private TextView tv_hc_date;

	private ImageView iv_hc_next_day;
	
	private RelativeLayout ll_empty_hc_hint;
	private TextView tv_empty_hc_hint;

	private ImageView iv_empty_hc_hint;

	private LinearLayout ll_hc_content;
	
	private RelativeLayout rl_loading_more;
	private TextView tv_loading_more;
	private ImageView iv_loading_more;

	protected NoLeakHandler mUiHandler;

	private HealthPlanCacheController mHealthPlanCacheController;
	
	/**
	 * Starts at -1, the same value as INVALID, so the first render does not animate the date
	 * title.
	 */
	private int mSlideOration = -1;

	private boolean isExpandAll = false;
	
	private List<HealthTask> mHealthTasks = new ArrayList<HealthTask>();
	private List<HealthCalendar> mHealthCalendars = new ArrayList<HealthCalendar>();

	/**
	 * Millisecond time of the displayed day; it starts at now, is snapped to the day start only by
	 * loadTodayHCList, and day steps add or subtract exactly 24 hours from whatever it holds.
	 */
	private long mCurrentDayTime = System.currentTimeMillis();
	
	/**
	 * Count of COMPLETE tasks shown in the status line; recounted from zero on every
	 * showHCListContent call.
	 */
	private int hasFinish = 0;
	
	public HealthCalendarBindView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public HealthCalendarBindView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HealthCalendarBindView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * The handler is created before the controller because the controller is given it to post
	 * results; onCreate runs last, so broadcasts can trigger loads only after the views are bound.
	 */
	private void init(Context context) {
		mContext = context;
		mUiHandler = new NoLeakHandler(this);
		mHealthPlanCacheController = new HealthPlanCacheController(mContext, mUiHandler);
		View v = LayoutInflater.from(mContext).inflate(R.layout.view_hc_header, null);
		initView(v);
		addView(v);
		onCreate();
	}

	private void initView(View v) {
		tv_hc_plan_status = (TextView) v.findViewById(R.id.tv_hc_plan_status);
		iv_hc_add = (ImageView) v.findViewById(R.id.iv_hc_add);
		iv_hc_show_new = (ImageView) v.findViewById(R.id.iv_hc_show_new);
		iv_hc_last_day = (ImageView) v.findViewById(R.id.iv_hc_last_day);
		tv_hc_date = (TextView) v.findViewById(R.id.tv_hc_date);
		iv_hc_next_day = (ImageView) v.findViewById(R.id.iv_hc_next_day);
		
		ll_empty_hc_hint = (RelativeLayout) v.findViewById(R.id.ll_empty_hc_hint);
		iv_empty_hc_hint = (ImageView) v.findViewById(R.id.iv_empty_hc_hint);
		ll_hc_content = (LinearLayout) v.findViewById(R.id.ll_hc_content);
		rl_loading_more = (RelativeLayout) v.findViewById(R.id.rl_loading_more);
		tv_loading_more = (TextView)v.findViewById(R.id.tv_loading_more);
		iv_loading_more = (ImageView) v.findViewById(R.id.iv_loading_more);
		tv_empty_hc_hint  = (TextView) v.findViewById(R.id.tv_empty_hc_hint);
		
		iv_hc_add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, HealthCalendarBindView.class);
				loadHCPlanList();
			}
		});
		
		iv_hc_last_day.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, HealthCalendarBindView.class);
				loadLastDay();
			}
		});
		
		iv_hc_next_day.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, HealthCalendarBindView.class);
				loadNextDay();
			}
		});
		// Each tap flips isExpandAll and then rebuilds the rows from mHealthTasks in the new mode.
		rl_loading_more.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, HealthCalendarBindView.class);
				EventHelper.recordEvent(mContext, "Home_Page_calendar_more");
				isExpandAll = !isExpandAll;
				
				if(isExpandAll){
					expandAll();
				}else{
					collapseAll();
				}
				
			}
		});
	}
	
	/**
	 * 展开 收起
	 */
	private void showLoadingMore(){
        rl_loading_more.setVisibility(View.VISIBLE);
	}
	
	private void hideLoadingMore(){
        rl_loading_more.setVisibility(View.GONE);
	}
	
	/**
	 * 全部展开
	 */
	private void expandAll(){
		// Old rows are removed first because showHCListContent only appends item views.
		ll_hc_content.removeAllViews();
		tv_loading_more.setText(R.string.label_collapse_all);
		iv_loading_more.setImageResource(R.drawable.sy_jkjh_sq);
		showHCListContent(true);
	}
	/**
	 * 全部收起
	 */
	private void collapseAll(){
		ll_hc_content.removeAllViews();
		tv_loading_more.setText(R.string.label_expand_all);
		iv_loading_more.setImageResource(R.drawable.sy_jkjh_xl);
		showHCListContent(false);
	}

	private void loadHCPlanList() {
		EventHelper.recordEvent(mContext, "Home_Page_calendar_add");
		Intent intent = new Intent(mContext, HealthPlanActivity.class);
		mContext.startActivity(intent);
	}

	private void loadLastDay() {
		EventHelper.recordEvent(mContext, "Home_Page_calendar_date");
		mSlideOration = RIGHT_TO_LEFT;
		// A non-positive time falls back to now before stepping. Example: from noon on one day
		// this lands on noon of the previous day, since the step is a fixed 86,400,000 ms, which
		// fits in an int.
		if (mCurrentDayTime < 1l) {
			mCurrentDayTime = System.currentTimeMillis();
		}
		mCurrentDayTime -= (1000 * 60 * 60 * 24);
		// The new day is drawn later, when the controller's result reaches handleMessage.
		mHealthPlanCacheController.loadByDayTime(mCurrentDayTime);
	}
	

	private void loadNextDay() {
		EventHelper.recordEvent(mContext, "Home_Page_calendar_date");
		mSlideOration = LEFT_TO_RIGHT;
		if (mCurrentDayTime < 1l) {
			mCurrentDayTime = System.currentTimeMillis();
		}
		mCurrentDayTime += (1000 * 60 * 60 * 24);
		mHealthPlanCacheController.loadByDayTime(mCurrentDayTime);
	}
	

	/**
	 * Dispatches on the message code: 529 reloads the displayed day, 512 carries a
	 * HealthCalendarList or null, 513 falls back to locally stored dailies for the day start of
	 * mCurrentDayTime, 8448 carries a list of dailies, and 8449 shows the empty state; other codes
	 * are ignored.
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 529:
			updateHealthCalendarList();
			break;
		case 512:
			if (null != msg.obj) {
				HealthCalendarList result = (HealthCalendarList) msg.obj;
				handlerHCList(result);
			}else {
				initNullHC();
			}
			break;
		case 513:
			//如果包含本地缓存 
			try {
				// Any exception from the query or the conversion also ends in the empty state, so
				// the previous day's rows are cleared.
				List<HealthDaily> healthDailies = HealthDailyProxy.queryDailies(mContext, DateUtil.getDayStartTimer(mCurrentDayTime));
				if (null !=healthDailies  && healthDailies.size()>0) {
					handlerHCList(HealthDaily.converToHealthCalendarList(DateUtil.getDayStartTimer(mCurrentDayTime),healthDailies));
				}else {
					initNullHC();
				}
			} catch (Exception e) {
				initNullHC();
				e.printStackTrace();
			}

			break;
		case 8448:
			// A null payload leaves the current display unchanged.
			if (null !=msg.obj  ) {
				List<HealthDaily> healthDailies = (List<HealthDaily>)msg.obj;
				handlerHCList(HealthDaily.converToHealthCalendarList(DateUtil.getDayStartTimer(mCurrentDayTime),healthDailies));
			}
			break;
		case 8449:
			
			initNullHC();

			break;
		default:
			break;
		}
	}
	private  void loadTodayHCList(){
		
		// Reloads whichever day mCurrentDayTime holds, not necessarily today, after snapping it to
		// that day's start.
		mCurrentDayTime  = DateUtil.getDayStartTimer(mCurrentDayTime);
		
		mHealthPlanCacheController.loadByDayTime(mCurrentDayTime);
	}

	/**
	 * Sets the add and new-plan icons from two stored flags that default to false, then renders
	 * only the first calendar in the list; a null or empty list goes to the empty state.
	 */
	private void handlerHCList(HealthCalendarList result) {
		
		if (null ==result) {
			initNullHC();
			return;
		}
		
		
		boolean isShowAdd = SharedPreferenceUtil.getBoolean(mContext, "log_status",
				"health_plan_show_button", false);
		
		if (isShowAdd) {
			showAddHCNew();
			boolean isHasNew = SharedPreferenceUtil.getBoolean(mContext, "log_status",
					"health_plan_has_new_plan", false);
			if (isHasNew) {
				showHCNew();
			} else {
				hideHCNew();
			}
		} else {
			hideAddHCNew();
			hideHCNew();
		}
		if (result == null ||  result.list == null 
				|| result.list.size() == 0) {
			initNullHC();
		} else {
			mHealthCalendars = result.list;
			if (mHealthCalendars.size() > 0) {
				hideEmptyHc();
				updateHealthCalendar(mHealthCalendars.get(0));
			}
		}
	}

	/**
	 * Renders a blank HealthCalendar so the date title still updates. mHealthTasks is replaced
	 * first because updateHealthCalendar keeps the old task list when the calendar's list is null.
	 */
	private void initNullHC() {
		showEmptyHc();
		mHealthTasks = new ArrayList<HealthTask>();
		HealthCalendar mHealthCalendar = new HealthCalendar();
		updateHealthCalendar(mHealthCalendar);
	}

	private void updateHealthCalendar(HealthCalendar mHealthCalendar) {
		// Puts the expand bar back into its collapsed label and icon for the newly shown day.
		hasFinish = 0;
        ll_hc_content.removeAllViews();
        tv_loading_more.setText(getResources().getString(R.string.label_expand_all));
        iv_loading_more.setImageResource(R.drawable.sy_jkjh_xl);

		// Slides the date title in the direction of the last day step; since mSlideOration is
		// never cleared, reloads from broadcasts or startLoading reuse that direction.
		if (mSlideOration == LEFT_TO_RIGHT) {
			Animation mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.hc_left_in);
			tv_hc_date.startAnimation(mAnimation);
		} else if (mSlideOration == RIGHT_TO_LEFT) {
			Animation mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.hc_right_in);
			tv_hc_date.startAnimation(mAnimation);
		} 
		
		String mHcMMdd = getContext().getResources().getString(R.string.date_format_HcMMdd);
		// Today's date is wrapped in the today title format; other days show the bare date.
		if (DateUtil.isToday(mCurrentDayTime)) {
			tv_hc_date.setText(String.format(getContext().getResources().getString(R.string.label_hc_date_title),DateUtil.getHcMMdd(mCurrentDayTime, mHcMMdd)));

		}else {
			tv_hc_date.setText(DateUtil.getHcMMdd(mCurrentDayTime, mHcMMdd));
		}

		// When the calendar has no task list, the previous mHealthTasks stay in place.
		if (mHealthCalendar != null && mHealthCalendar.list != null) {
			mHealthTasks = mHealthCalendar.list;
		}
		showHCListContent(false);
	}
	
	/**
	 * Appends rows to ll_hc_content without clearing it, so every caller removes the old rows
	 * first.
	 */
	private void showHCListContent(boolean isShowAll){
		if(mHealthTasks.size() > MAX_SHOW_HC_SIZE){
			showLoadingMore();
		}else {
			hideLoadingMore();
		}
		
		hasFinish = 0 ;
		// Completed tasks are counted only for days that are not in the future, so a future day's
		// status always reads 0 of n.
		if(!DateUtil.isFuture(mCurrentDayTime)){
			for (int i = 0; i < mHealthTasks.size(); i++) {
				String taskStatus = mHealthTasks.get(i).taskStatus;
				if("COMPLETE".equals(taskStatus)){
					hasFinish++;
				}
			}
		}
		// Collapsed mode breaks right after adding index MAX_SHOW_HC_SIZE-1: with 5 tasks rows 0
		// and 1 are added and the expand bar is shown; with 2 tasks both are added and the bar is
		// hidden.
		for (int i = 0; i < mHealthTasks.size(); i++) {
			HealthTask mItemHealthTask = mHealthTasks.get(i);
			ll_hc_content.addView(generateHCSubView(mItemHealthTask));
			if(isShowAll){
				continue;
			}else{
				if(i==MAX_SHOW_HC_SIZE-1){
					break;
				}
			}
		}

		if (mHealthTasks.size() > 0) {
			tv_hc_plan_status.setVisibility(View.VISIBLE);
			// Example: 3 tasks with 1 COMPLETE on a past day fills the status format with 1 and 3.
			tv_hc_plan_status.setText(String.format(
					mContext.getResources().getString(R.string.label_hc_plan_status), hasFinish, mHealthTasks.size()));
		}else{
			tv_hc_plan_status.setVisibility(View.GONE);
		}
	}

	/**
	 * The day time is set before updateData because updateData picks colours and status text from
	 * it.
	 */
	private HealthCalendarItemView generateHCSubView(HealthTask mItemHealthTask) {
		HealthCalendarItemView mHealthCalendarItemView = new HealthCalendarItemView(mContext);
		mHealthCalendarItemView.setController(mHealthPlanCacheController);
		mHealthCalendarItemView.updateDayTime(mCurrentDayTime);
		mHealthCalendarItemView.updateData(mItemHealthTask);
		return mHealthCalendarItemView;
	}

	private void showEmptyHc() {
		ll_empty_hc_hint.setVisibility(View.VISIBLE);
		// Picks today or other-day wording for the empty hint from mCurrentDayTime.
		if (DateUtil.isToday(mCurrentDayTime)) {
			tv_empty_hc_hint.setText(mContext.getResources().getString(R.string.label_today_no_plans));
		}else {
			tv_empty_hc_hint.setText(mContext.getResources().getString(R.string.label_other_no_plans));
		}
	} 

	private void hideEmptyHc() {
		ll_empty_hc_hint.setVisibility(View.GONE);
	}

	private void showHCNew() {
		iv_hc_show_new.setVisibility(View.VISIBLE);
	}

	private void hideHCNew() {
		iv_hc_show_new.setVisibility(View.GONE);
	}

	private void hideAddHCNew() {
		iv_hc_add.setVisibility(View.GONE);
	}

	private void showAddHCNew() {
		iv_hc_add.setVisibility(View.VISIBLE);
	}

	@Override
	public void startLoading(Context context) {
		loadTodayHCList();
	}

	/**
	 * A plan-updated broadcast reloads the displayed day and a new-plan broadcast hides the
	 * new-plan marker; intents without an action are ignored.
	 */
	private BroadcastReceiver mDataLoadingReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (null == intent || null == intent.getAction()) {
				return;
			}
			PajkLogger.log(TAG, "action = " + intent.getAction());
			if ("event_health_plan_updated".equals(intent.getAction())) {
				loadTodayHCList();
			}else if ("event_health_plan_new_plan".equals(intent.getAction())) {
				hideHCNew();
			}
		}
	};

	/**
	 * Called from init, so each instance registers its receiver when constructed and keeps it
	 * until onDestroy runs.
	 */
	public void onCreate() {
		if (null == mContext) {
			return;
		}
		IntentFilter filter = new IntentFilter("event_health_plan_updated");
		filter.addAction("event_health_plan_new_plan");
		mContext.registerReceiver(mDataLoadingReceiver, filter);
	}

	public void onDestroy() {
		if (null == mContext) {
			return;
		}
		// Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so this runs once per registration.
		mContext.unregisterReceiver(mDataLoadingReceiver);
	}

	/**
	 * Target of message 529; performs the same reload as loadTodayHCList.
	 */
	private void updateHealthCalendarList() {
		loadTodayHCList();
	}

}
