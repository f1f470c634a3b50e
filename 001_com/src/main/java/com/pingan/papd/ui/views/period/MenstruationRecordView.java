/*
 * Renders a home-screen card for menstrual-cycle tracking in one of three states: not set up, no
 * recorded data, or today's cycle phase with an optional tip line. initData decides whether base
 * info exists; if so, MensesController loads data and replies through the NoLeakHandler into
 * handleMessage, which shows the matching layout. A callback registered with MensesUpdateManager
 * reruns initData or refreshes the reward text, and is unregistered when the view leaves the
 * window. Clicks log analytics events and open PeriodInitActivity, and the first entry may first
 * offer a home-screen shortcut through a dialog. Every layout change runs on the handler's thread.
 */
package com.pingan.papd.ui.views.period;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.common.EventTracker;
import com.ixrovo.hm.sdk.android.entity.ConHealthTipsVO;
import com.ixrovo.hm.sdk.android.entity.ConRecommendVO;
import com.ixrovo.hm.sdk.android.util.NoLeakHandler;
import com.pingan.papd.R;
import com.pingan.papd.menses.MensesUpdateManager;
import com.pingan.papd.data.period.PeriodCalendarManager;
import com.pingan.papd.controller.MensesController;
import com.pingan.papd.entity.CalendarDayEntity;
import com.pingan.papd.entity.PeriodTodayInfo;
import com.pingan.papd.jigsaw.RewardPoints;
import com.ixrovo.mensesrecord.activity.PeriodInitActivity;
import com.pingan.papd.ui.views.widget.WidgetInterface;
import com.pingan.papd.utils.AppConstants;
import com.pingan.papd.utils.DialogUtils;
import com.pingan.papd.utils.ListUtils;
import com.pingan.papd.utils.ShortcutUtils;
import com.tendcloud.tenddata.sdk.TCAgent;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, as the handler's message callback, and as a widget that loads
 * when startLoading is called.
 */
public class MenstruationRecordView extends LinearLayout implements View.OnClickListener, NoLeakHandler.HandlerCallback, WidgetInterface {
	/**
	 * Held in a field so the dialog's button listeners, created before the dialog exists, can
	 * dismiss it.
	 */
	Dialog createShortCutDlg;
	/**
	 * Shared by both shortcut-dialog buttons; each puts the same key, so the map holds only the
	 * latest choice.
	 */
	Map<String, Object> eventParams = new HashMap<>();
	private TextView tv_period_date;
	private TextView tv_period_content;
	private TextView tv_period;
	private TextView tv_day_week;
	private TextView tv_no_data;
	private TextView tv_empty_content;
	private TextView tv_tips_content;
	private TextView btn_to_use;
	private TextView btn_record_now;
	private LinearLayout record_main_layout;
	private LinearLayout item_tag_more;
	private LinearLayout layout_empty;
	private LinearLayout layout_no_data;
	private LinearLayout layout_content;
	private LinearLayout menstruation_period_layout;
	private String type = "";
	/**
	 * Registered in initView and unregistered in onDetachedFromWindow, so updates stop reaching a
	 * detached card.
	 */
	private MensesUpdateManager.IMensesUpdateView mIMensesUpdateView = new MensesUpdateManager.IMensesUpdateView() {

		@Override
		public void updateView() {
			initData();
		}

		@Override
		public void updateReward() {
			setMenstruationReward();
		}
	};
	private MensesController mMensesController;
	/**
	 * Receives the controller's replies and passes them to handleMessage on this object.
	 */
	private NoLeakHandler mUiHandler;
	Context mContext;
	

	public MenstruationRecordView(Context context) {
		super(context);
		this.mContext = context;
		// The handler must exist before initView, because initView passes it to the
		// MensesController it creates.
		mUiHandler = new NoLeakHandler(this);
		initView(context, mUiHandler);
	}
	
	/**
	 * Loading starts here or from the update callback, never from the constructor, so the card
	 * stays hidden until data arrives.
	 */
	@Override
	public void startLoading(Context context) {
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.item_tag_more:
			case R.id.layout_content:	
			case R.id.btn_record_now:{
				// All three targets share this path: the card area, the more tag and the record
				// button. Until the not_first flag is stored, a click goes through createShortCut;
				// once it is stored, the click opens PeriodInitActivity directly.
				Map<String,Object> map = new HashMap<String,Object>();
				map.put("点击卡片", "进入经期日历页面");
				EventTracker.onEvent(mContext, "Home_Page_period_card_click", map.toString());
				TCAgent.onEvent(mContext, "Home_Page_period_card_click", null, map);
				//进入经期日历界面
				if (!AppConstants.getBoolean(getContext(), "not_first")) {
					createShortCut();
				}else{
					Intent intent = new Intent(mContext,PeriodInitActivity.class);
					mContext.startActivity(intent);
				}
				
				break;
			}
			// Shown only in the empty state; it opens the setup screen directly and does not use
			// the first-time shortcut check.
			case R.id.btn_to_use: {
				Map<String,Object> map = new HashMap<String,Object>();
				map.put("开始使用吧", "点击，进入月经初始数据界面");
				EventTracker.onEvent(mContext, "Home_Page_period_initial_click", map.toString());
				TCAgent.onEvent(mContext, "Home_Page_period_initial_click", null, map);
				Intent intent = new Intent(mContext,PeriodInitActivity.class);
				mContext.startActivity(intent);
				break;
			}
		}
	}
	
	private JSONObject initPAFData(){
		JSONObject param = new JSONObject();
		try {
			param.put("protocolInfo", getProtocolInfo("","","","1510150000330312"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return param;
	}
		
	private JSONObject getProtocolInfo(String payToken, String accessToken,
                                     String protocolNo, String orderId){
		JSONObject param = new JSONObject();
		try {
			if(!TextUtils.isEmpty(payToken)){
				param.put("payToken",payToken);	
			}
			if(!TextUtils.isEmpty(accessToken)){
				param.put("accessToken",accessToken);	
			}
			if(!TextUtils.isEmpty(protocolNo)){
				param.put("protocolNo", protocolNo);	
			}

			if(!TextUtils.isEmpty(orderId)){
				param.put("orderId", orderId);	
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
		
		return param;
	}

	/**
	 * When no shortcut exists, a dialog asks whether to add one. Both buttons log their choice,
	 * store not_first and open PeriodInitActivity, and only the accept button adds the shortcut.
	 * When a shortcut already exists, the flag is stored and no dialog is shown.
	 */
	private void createShortCut() {
		if (!ShortcutUtils.hasShortcut(getContext())) {
			createShortCutDlg = DialogUtils.createDialog(getContext(), null, getResources()
							.getString(R.string.menses_shortcut_dialog_content),
					getResources()
							.getString(R.string.menses_shortcut_dialog_ok),
					getResources()
							.getString(R.string.menses_shortcut_dialog_no),
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							// The value is the button's own label string, so the logged choice
							// matches what the user read.
							eventParams.put("添加快捷模式", getResources().getString(R.string.menses_shortcut_dialog_ok));
							EventTracker.onEvent(mContext, "Period_Shortcut_add_agree", eventParams.toString());

							TCAgent.onEvent(mContext, "Period_Shortcut_add_agree", null, eventParams);
							ShortcutUtils.addShortcut(mContext);
							createShortCutDlg.dismiss();
							Intent intent = new Intent(mContext, PeriodInitActivity.class);
							mContext.startActivity(intent);
							AppConstants.putBoolean(mContext, "not_first", true);
						}

					}, new OnClickListener() {

						@Override
						public void onClick(View v) {
							eventParams.put("添加快捷模式", getResources().getString(R.string.menses_shortcut_dialog_no));
							EventTracker.onEvent(mContext, "Period_Shortcut_add_refuse", eventParams.toString());
							TCAgent.onEvent(mContext, "Period_Shortcut_add_refuse", null, eventParams);
							Intent intent = new Intent(mContext, PeriodInitActivity.class);
							mContext.startActivity(intent);
							createShortCutDlg.dismiss();
							AppConstants.putBoolean(mContext, "not_first", true);
						}
					});
			createShortCutDlg.show();
		} else {
			// Storing the flag here means later clicks skip this check and open the setup screen.
			AppConstants.putBoolean(mContext, "not_first", true);
		}
	}

	/**
	 * Inflates the layout into this LinearLayout and wires the click targets. The whole card stays
	 * GONE until a load result or the empty state makes it visible. The empty layout is preset as
	 * the visible child, so that child is the one that shows if the card appears before any data.
	 */
	private void initView(Context context, Handler handler) {
		mMensesController = new MensesController(context,handler);
		View view = View.inflate(context, R.layout.main_tab_menstruation_record, this);
		layout_empty = (LinearLayout)view.findViewById(R.id.layout_empty);
		layout_no_data = (LinearLayout) view.findViewById(R.id.layout_no_data);
		layout_content = (LinearLayout) view.findViewById(R.id.layout_content);
		record_main_layout = (LinearLayout)view.findViewById(R.id.record_main_layout);
		// Hidden until showEmptyView or a controller reply decides which state to show.
		record_main_layout.setVisibility(View.GONE);
		menstruation_period_layout = (LinearLayout)view.findViewById(R.id.menstruation_period_layout);
		item_tag_more = (LinearLayout)view.findViewById(R.id.item_tag_more);
		tv_day_week = (TextView) view.findViewById(R.id.tv_day_week);
		tv_no_data = (TextView) view.findViewById(R.id.tv_no_data);

		tv_empty_content = (TextView) view.findViewById(R.id.tv_empty_content);
		tv_period = (TextView)view.findViewById(R.id.tv_period);
		btn_to_use = (TextView) view.findViewById(R.id.btn_to_use);
		btn_record_now = (TextView) view.findViewById(R.id.btn_record_now);
		tv_period_date = (TextView)view.findViewById(R.id.tv_period_date);
		tv_period_content = (TextView) view.findViewById(R.id.tv_period_content);
		tv_tips_content = (TextView) view.findViewById(R.id.tv_tips_content);
		
		item_tag_more.setOnClickListener(this);
		btn_to_use.setOnClickListener(this);
		btn_record_now.setOnClickListener(this);
		layout_content.setOnClickListener(this);
		layout_empty.setVisibility(View.VISIBLE);
		layout_no_data.setVisibility(View.GONE);
		layout_content.setVisibility(View.GONE);
		tv_tips_content.setVisibility(View.GONE);
		registCallBack();
	}
	
    /**
     * The RemoteException is only printed; if registration fails, the card gets no later updates.
     */
    private void registCallBack() {
    	if(mIMensesUpdateView != null) {
    		try {
				MensesUpdateManager.registerCallback(mIMensesUpdateView);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
    	}
	}
    
    private void unRegistCallBack() {
    	if(mIMensesUpdateView != null) {
    		try {
				MensesUpdateManager.unregisterCallback(mIMensesUpdateView);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
    	}
	}
    
    /**
     * Unregisters before the superclass detach so the manager no longer holds this view.
     */
    @Override
	protected void onDetachedFromWindow() {
    	unRegistCallBack();
    	super.onDetachedFromWindow();
    }


	/**
	 * Branches on whether the period calendar holds base info. A null result means setup was never
	 * done and shows the empty state at once. Otherwise the controller loads asynchronously, and
	 * the result arrives later in handleMessage.
	 */
	final void initData() {
		if (PeriodCalendarManager.getInstance(mContext).getPeriodBaseInfo() != null) {
			loadLocalData();
		} else {
			showEmptyView();
		}
	}
	
	/**
	 * Refreshes only the reward text in the empty layout and leaves visibility unchanged.
	 */
	final void setMenstruationReward(){
		int reward = RewardPoints.periodInitPoints;
		SpannableStringBuilder recordMenstruationReward = dealEmptyPraiseText(reward,"奖励","健康点");
		tv_empty_content.setText(recordMenstruationReward);
	}
	
	/**
	 * Builds prefix + number + suffix with only the number in the accent color. Example: num 10
	 * with "奖励" and "健康点" gives "奖励10健康点", where pos is 2 and end is 4. indexOf finds the first
	 * match, so the prefix must not contain the number's digits.
	 */
	private SpannableStringBuilder dealEmptyPraiseText(int num, String prefix, String subfix) {
		final String numstr = String.valueOf(num);
		String content = prefix + numstr + subfix;
		int pos = content.indexOf(numstr);
	    int end = pos + numstr.length();
		SpannableStringBuilder recordMenstruationSpan = new SpannableStringBuilder(content);
		recordMenstruationSpan.setSpan(new ForegroundColorSpan(Color.rgb(0x35,0x3e,0x3f)), 0, pos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		recordMenstruationSpan.setSpan(new ForegroundColorSpan(Color.rgb(0xff,0x6e,0x89)), pos, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		recordMenstruationSpan.setSpan(new ForegroundColorSpan(Color.rgb(0x35,0x3e,0x3f)), end, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return recordMenstruationSpan;
	}

	/**
	 * Shows the setup prompt with the initial reward, hides the no-data layout, the content layout
	 * and the more tag, then logs the not-set-up state.
	 */
	private void showEmptyView(){
		int reward = RewardPoints.periodInitPoints;
		SpannableStringBuilder recordMenstruationReward = dealEmptyPraiseText(reward,"奖励","健康点");
		tv_empty_content.setText(recordMenstruationReward);
		layout_empty.setVisibility(View.VISIBLE);
		layout_no_data.setVisibility(View.GONE);
		layout_content.setVisibility(View.GONE);
		item_tag_more.setVisibility(View.GONE);
		record_main_layout.setVisibility(View.VISIBLE);

		Map<String,Object> map = new HashMap<String, Object>();
		map.put("经期状态", "未设置初始经期数据");
		EventTracker.onEvent(mContext, "Home_Page_period_detail", map.toString());
		TCAgent.onEvent(mContext, "Home_Page_period_detail", null, map);

	}


	private void loadTips(String type) {
		mMensesController.loadTips(type);
	}

	private void loadLocalData() {
		mMensesController.loadLocalData();
	}

	/**
	 * Fills the content layout from today's info: the cycle date range, the day and weekday, the
	 * phase name, color and background, and a count line. Without cycleToday, the four text fields
	 * are cleared.
	 */
	private void updateViews(PeriodTodayInfo data) {
		layout_empty.setVisibility(View.GONE);
		layout_no_data.setVisibility(View.GONE);
		layout_content.setVisibility(View.VISIBLE);
		item_tag_more.setVisibility(View.VISIBLE);
		String date = "";
		if (data.cycleStart != null) {
			// Months are zero-based here, as the GregorianCalendar calls below show, so 1 is added
			// for display. Left-to-right evaluation adds month and 1 as ints before any string
			// concatenation. Example: month 2, day 5, followed by an end of month 2, day 10, gives
			// "3月5日-3月10日".
			date += data.cycleStart.month + 1 + "月" + data.cycleStart.day + "日";
		}
		if (data.cycleEnd != null) {
				date += "-" + (data.cycleEnd.month + 1) + "月" + data.cycleEnd.day + "日";
		}
		// The date string stays empty only when both cycleStart and cycleEnd are null.
		if (TextUtils.isEmpty(date)){
			tv_period_date.setText("");
		}else{
			tv_period_date.setText(date);
		}
		if (data.cycleToday != null) {
			Map<String,Object> map = new HashMap<String,Object>();
			String week = dealWeek(data.cycleToday.week);
			tv_day_week.setText(data.cycleToday.day + " "
					+ week);
			// The two safe phases share one branch and count down to the next period. The period
			// phase counts days since the cycle start. Any other phase leaves the earlier texts in
			// place, and the map stays empty.
			if (data.cycleToday.getDayType().getCycleKey() == CalendarDayEntity.DayType.SAFE_FOLLICLE.getCycleKey()
					|| data.cycleToday.getDayType().getCycleKey() == CalendarDayEntity.DayType.SAFE_LUTEAL_PHASE.getCycleKey()) {
				tv_period.setText("安全期");
				map.put("经期状态", "安全期");
				tv_period_date.setTextColor(getResources().getColor(R.color.main_tab_menses_safe_color));
				menstruation_period_layout.setBackgroundResource(R.drawable.icon_anquanqi_shouye);
				tv_period_content.setText(textStyle(getCountNextMenses(data.nextPeriod, data.cycleToday), data.cycleToday.getDayType().getCycleKey()));
			} else if (data.cycleToday.getDayType().getCycleKey() == CalendarDayEntity.DayType.PERIOD.getCycleKey()){
				tv_period.setText("月经期");
				map.put("经期状态", "月经期");
				tv_period_date.setTextColor(getResources().getColor(R.color.main_tab_menses_period_color));
				menstruation_period_layout.setBackgroundResource(R.drawable.icon_yuejingqi_shouye);
				tv_period_content.setText(textStyle(getCount(data.cycleToday,data.cycleStart), data.cycleToday.getDayType().getCycleKey()));
			} else if (data.cycleToday.getDayType().getCycleKey() == CalendarDayEntity.DayType.OVULATION_CYCLE.getCycleKey()){
				tv_period.setText("排卵期");
				map.put("经期状态", "排卵期");
				tv_period_date.setTextColor(getResources().getColor(R.color.main_tab_menses_ovu_color));
				menstruation_period_layout.setBackgroundResource(R.drawable.icon_pailuanqi_shouye);
				tv_period_content.setText(textStyle(getCountNextMenses(data.nextPeriod, data.cycleToday), data.cycleToday.getDayType().getCycleKey()));
			}
			// Logged whenever cycleToday exists, even when no phase branch matched and the map
			// holds no state.
			EventTracker.onEvent(mContext, "Home_Page_period_detail", map.toString());
			TCAgent.onEvent(mContext, "Home_Page_period_detail", null, map);
		} else {
			tv_day_week.setText("");
			tv_period.setText("");
			tv_period_date.setText("");
			tv_period_content.setText("");
		}
	}

	/**
	 * Maps 1 to 7 onto Sun to Sat. Any other value yields an empty string, so the day text then
	 * ends in a space.
	 */
	private String dealWeek(int week) {
		String weekTime = "";
		switch (week) {
		case 1:
			weekTime = "Sun";
			break;
		case 2:
			weekTime = "Mon";
			break;
		case 3:
			weekTime = "Tue";
			break;
		case 4:
			weekTime = "Wed";
			break;
		case 5:
			weekTime = "Thu";
			break;
		case 6:
			weekTime = "Fri";
			break;
		case 7:
			weekTime = "Sat";
			break;
		}
		return weekTime;
	}

	/**
	 * Returns the 1-based day of the period, or -1 if either date is null. Example: start on the
	 * 3rd and today on the 5th differ by 2 whole days, so the result is 3.
	 */
	private int getCount(CalendarDayEntity today, CalendarDayEntity start) {
		int count = -1;
		if (null != start && null != today) {
			GregorianCalendar gctoda = new GregorianCalendar(today.year, today.month, today.day);
			GregorianCalendar gcstart = new GregorianCalendar(start.year, start.month, start.day);
			// Integer division by the milliseconds in a day turns the time gap into whole days,
			// and the +1 makes the start day count as day 1.
			long day = (gctoda.getTimeInMillis() - gcstart.getTimeInMillis()) / (1000 * 60 * 60 * 24);
            count = (int)day + 1;
 		}
		return count;
	}
	
	/**
	 * Returns the days left until the next period with no +1, so a next period tomorrow gives 1.
	 * Example: today on the 10th and next on the 14th gives 4. A null date gives -1.
	 */
	private int getCountNextMenses(CalendarDayEntity nextmenses, CalendarDayEntity today) {
		int count = -1;
		if (null != nextmenses && null != today) {
			GregorianCalendar gctoda = new GregorianCalendar(nextmenses.year, nextmenses.month, nextmenses.day);
			GregorianCalendar gcstart = new GregorianCalendar(today.year, today.month, today.day);
			long day = (gctoda.getTimeInMillis() - gcstart.getTimeInMillis()) / (1000 * 60 * 60 * 24);
			count = (int)day;
		}
		return count;
	}

	/**
	 * Builds the phase's count sentence with only the number colored, and uses a different number
	 * color for each phase group. The countdown phases share one sentence, and the period phase
	 * says which day it is. An unmatched dayType returns null.
	 */
	private SpannableStringBuilder textStyle(int countDay, int dayType) {
		SpannableStringBuilder stringBuilder = null;
		String content = "";
		// Negative counts, including the -1 returned when a date is missing, are shown as 0.
		String number = String.valueOf(countDay < 0 ? 0 : countDay);
		
		if (CalendarDayEntity.DayType.SAFE_FOLLICLE.getCycleKey() == dayType
				|| CalendarDayEntity.DayType.SAFE_LUTEAL_PHASE.getCycleKey() == dayType) {
			content = "距离下次月经还有" + number + "天";
			int pos = content.indexOf(number);
		    int end = pos + number.length();
			stringBuilder= new SpannableStringBuilder(content);
			stringBuilder.setSpan(new ForegroundColorSpan(Color.rgb(0x75,0x75,0x75)), 0, pos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			stringBuilder.setSpan(new ForegroundColorSpan(Color.rgb(0x70,0xcd,0x2c)), pos, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			stringBuilder.setSpan(new ForegroundColorSpan(Color.rgb(0x75,0x75,0x75)), end, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
		} else if (CalendarDayEntity.DayType.PERIOD.getCycleKey() == dayType) {
			content = "今天是月经第" + number + "天";
			int pos = content.indexOf(number);
		    int end = pos + number.length();
			stringBuilder= new SpannableStringBuilder(content);
			stringBuilder.setSpan(new ForegroundColorSpan(Color.rgb(0x75,0x75,0x75)), 0, pos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			stringBuilder.setSpan(new ForegroundColorSpan(Color.rgb(0xff,0x6e,0x89)), pos, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			stringBuilder.setSpan(new ForegroundColorSpan(Color.rgb(0x75,0x75,0x75)), end, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
		} else if (CalendarDayEntity.DayType.OVULATION_CYCLE.getCycleKey() == dayType) {
			content = "距离下次月经还有" + number + "天";
			int pos = content.indexOf(number);
		    int end = pos + number.length();
			stringBuilder= new SpannableStringBuilder(content);
			stringBuilder.setSpan(new ForegroundColorSpan(Color.rgb(0x75,0x75,0x75)), 0, pos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			stringBuilder.setSpan(new ForegroundColorSpan(Color.rgb(0xff,0xa1,0xc7)), pos, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			stringBuilder.setSpan(new ForegroundColorSpan(Color.rgb(0x75,0x75,0x75)), end, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		return stringBuilder;
	}

	/**
	 * Receives the controller's replies, one per message code. Code 4114 hides the tip. Code 4113
	 * shows the first tip, if one is present. Code 4121 fills the content and requests tips for
	 * today's phase. Code 4128 shows the no-data prompt.
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 4114: {
				updateTipsView(false, null);
				break;
			}
			
			// The tip line is shown only when obj is a ConRecommendVO whose first healthTipsVOs
			// entry has a non-empty tipsDesc. Every other path hides it.
			case 4113: {
				if (null != msg.obj) {
					ConRecommendVO item = (ConRecommendVO)msg.obj;
					if (null != item && !ListUtils.isEmpty(item.healthTipsVOs)) {
						ConHealthTipsVO tipsItem = item.healthTipsVOs.get(0);
						if (null != tipsItem && !TextUtils.isEmpty(tipsItem.tipsDesc)) {
							updateTipsView(true, tipsItem.tipsDesc);
						} else {
							updateTipsView(false, null);
						}
					} else {
						updateTipsView(false, null);
					}
				} else {
					updateTipsView(false, null);
				}
				break;
			}
			
			// Makes the card visible even when obj is null; the inner layouts then keep their
			// earlier visibility.
			case 4121: {
				record_main_layout.setVisibility(View.VISIBLE);
				PeriodTodayInfo info = (PeriodTodayInfo) msg.obj;
				if (null != info) {
					updateViews(info);
					String type = "";
					// 获取当前经期
					if (null != info.cycleToday) {
						// The phase is mapped to a short code that is handed to the controller as
						// the tips request type.
						if (info.cycleToday.getDayType() == CalendarDayEntity.DayType.PERIOD) {
							type = "MEN";
						} else if (info.cycleToday.getDayType() == CalendarDayEntity.DayType.SAFE_FOLLICLE) {
							type = "FOL";
						} else if (info.cycleToday.getDayType() == CalendarDayEntity.DayType.SAFE_LUTEAL_PHASE) {
							type = "LUT";
						} else if (info.cycleToday.getDayType() == CalendarDayEntity.DayType.OVULATION_CYCLE) {
							type = "OVU";
						}
						
						// A phase outside the four mapped ones requests no tips and hides the tip
						// line.
						if (TextUtils.isEmpty(type)) {
							updateTipsView(false, null);
						} else {
							loadTips(type);
						}
					}
				}
				break;
		}
			
			// Shows only the no-data layout, with the record reward in place of the setup reward,
			// then logs the not-recorded state.
			case 4128: {
				record_main_layout.setVisibility(View.VISIBLE);
				layout_empty.setVisibility(View.GONE);
				layout_content.setVisibility(View.GONE);
				item_tag_more.setVisibility(View.GONE);
				layout_no_data.setVisibility(View.VISIBLE);
			    // Uses periodRecordPoints, unlike the empty state, which uses periodInitPoints.
			    int reward = RewardPoints.periodRecordPoints;
				SpannableStringBuilder notRecordMenstruationReward = dealEmptyPraiseText(reward,"记录月经数据，奖励","健康点");
				tv_no_data.setText(notRecordMenstruationReward);

				Map<String,Object> map = new HashMap<String, Object>();
				map.put("经期状态", "未记录经期数据");
				EventTracker.onEvent(mContext, "Home_Page_period_detail", map.toString());
				TCAgent.onEvent(mContext, "Home_Page_period_detail", null, map);
				break;
			}
		}
	}

	/**
	 * Empty content hides the line whatever isVisible says. When content is present, the text is
	 * set before visibility is applied, so a hidden line still holds the latest tip.
	 */
	private void updateTipsView(boolean isVisible, String content) {
		if (TextUtils.isEmpty(content)) {
			tv_tips_content.setVisibility(View.GONE);
		} else {
			tv_tips_content.setText("小贴士：" + content);
			if (isVisible) {
				tv_tips_content.setVisibility(View.VISIBLE);
			} else {
				tv_tips_content.setVisibility(View.GONE);
			}
		}
	}

}
