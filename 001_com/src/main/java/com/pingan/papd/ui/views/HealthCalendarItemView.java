/*
 * Renders one health task as a row and acts on taps on it. The parent sets the controller and the
 * day time, then calls updateData, which styles the title, content and status text by whether that
 * day is future, past or neither and whether the task is COMPLETE. A tap opens the task's action
 * link or a detail page; for LINK_URL and POSTS on the current day it also asks the controller to
 * complete the task, and the tap is then recorded as an event.
 */
package com.pingan.papd.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.ixrovo.hm.sdk.android.entity.HealthTask;
import com.ixrovo.hm.sdk.android.util.DateUtil;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.controller.HealthPlanCacheController;
import com.pingan.papd.ui.activities.healthdaily.TaskDetailWebActivity;
import com.pingan.papd.utils.SchemeUtil;

import java.util.HashMap;
import java.util.Map;

public class HealthCalendarItemView extends LinearLayout {

	private Context mContext;
	private TextView hc_jk_plan_title;
	private TextView hc_content;
	private TextView hc_task_status;
	/**
	 * Set by updateData; taps before that return without doing anything.
	 */
	private HealthTask mHealthTask;
	/**
	 * Shared from the parent view and used only to complete tasks, so it is set before any
	 * LINK_URL or POSTS tap on the current day.
	 */
	private HealthPlanCacheController mHealthPlanCacheController;
	/**
	 * Millisecond time of the day this row belongs to; it stays 0 until updateDayTime is called.
	 */
	private long mCurrentDayTime;
	
	public HealthCalendarItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public HealthCalendarItemView(Context context, AttributeSet attrs) {
		super(context , attrs);
		init(context);
	}

	public HealthCalendarItemView(Context context) {
		super(context);
		init(context);
	}
	private void init(Context context){
		this.mContext = context;
		View v = LayoutInflater.from(mContext).inflate(R.layout.view_hc_list_item_header,
				null);
		initViews(v);
		addView(v);
	}
	
	private void initViews(View v){
		hc_jk_plan_title = (TextView) v.findViewById(R.id.hc_jk_plan_title);
		hc_content = (TextView) v.findViewById(R.id.hc_content);
		hc_task_status = (TextView) v.findViewById(R.id.hc_task_status);
		// The listener sits on the item view itself, so a tap anywhere on the row reaches
		// onItemClick.
		setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, HealthCalendarItemView.class);
				onItemClick();
			}
		});
	}
	public void setController(HealthPlanCacheController healthPlanCacheController){
		mHealthPlanCacheController = healthPlanCacheController;
	}
	public void updateDayTime(long currentDayTime){
		mCurrentDayTime = currentDayTime;
	}
	/**
	 * Branches on actionButton.actionType: LINK_URL and POSTS open the scheme, CHAT_GROUP does
	 * nothing, and any other type or a missing button opens the task detail page with the day
	 * time.
	 */
	private void onItemClick(){
		if (mHealthTask == null) {
			return;
		}
		if (mHealthTask.actionButton !=null) {
			if("LINK_URL".equals(mHealthTask.actionButton.actionType)){
				SchemeUtil.openScheme(mContext, mHealthTask.actionButton.actionType, mHealthTask.actionButton.action);
				// Completion is requested only when the shown day and the current time share a day
				// start, so rows of past or future days open the link without being completed.
				if (DateUtil.getDayStartTimer(mCurrentDayTime)
						== DateUtil.getDayStartTimer(System.currentTimeMillis())) {
					mHealthPlanCacheController.completeTask(
							mHealthTask.taskId, mHealthTask.groupId);
				}
			}else if ("POSTS".equals(mHealthTask.actionButton.actionType)) {
				SchemeUtil.openScheme(mContext, mHealthTask.actionButton.actionType, mHealthTask.actionButton.action);
				if (DateUtil.getDayStartTimer(mCurrentDayTime)
						== DateUtil.getDayStartTimer(System.currentTimeMillis())) {
					mHealthPlanCacheController.completeTask(
							mHealthTask.taskId, mHealthTask.groupId);
				}
			}else if ("CHAT_GROUP".equals(mHealthTask.actionButton.actionType)) {
				// 群聊任务点击不做跳转
			} else {
			    // 简介打开详情页面
				TaskDetailWebActivity.start(mContext, mHealthTask.taskId, mHealthTask.groupId, mCurrentDayTime);
			}
		}else{
		    // 作为降级方案是打开简介页
			TaskDetailWebActivity.start(mContext, mHealthTask.taskId, mHealthTask.groupId, mCurrentDayTime);
		}
		Map<String,String> map = new HashMap<String, String>();
		map.put("Group", mHealthTask.remindTitle);
		map.put("Task", mHealthTask.groupTitle);
		// Recorded for every tap that gets past the null check, CHAT_GROUP taps included.
		EventHelper.recordEventWithLabel(mContext, "Home_Page_calendar_task", "Health_Calendar_Task_Click");
	}
	
	
	/**
	 * Has three styles: a future day shows not-started; a past day shows finished or invalid by
	 * status; any other day shows finished, or a go-finish badge with its own background. It reads
	 * mCurrentDayTime, so updateDayTime runs first.
	 */
	public void updateData(HealthTask mItemHealthTask){
		mHealthTask = mItemHealthTask;
		if (DateUtil.isFuture(mCurrentDayTime)) {
			hc_jk_plan_title.setTextColor(mContext.getResources().getColor(R.color.hc_today_title_text_color));
			hc_content.setTextColor(mContext.getResources().getColor(R.color.hc_today_content_text_color));
			hc_task_status.setText(R.string.label_task_not_start);
			hc_task_status.setBackgroundResource(R.drawable.transparent);
			hc_task_status.setTextColor(mContext.getResources().getColor(R.color.jigsaw_hc_finish_status_complete_color));
		}else if (DateUtil.isPast(mCurrentDayTime)) {
			if ("COMPLETE".equals(mItemHealthTask.taskStatus)) {
				hc_jk_plan_title.setTextColor(mContext.getResources().getColor(R.color.hc_past_title_text_color));
				hc_content.setTextColor(mContext.getResources().getColor(R.color.hc_past_content_text_color));
				hc_task_status.setText(R.string.task_finished);
				hc_task_status.setBackgroundResource(R.drawable.transparent);
				hc_task_status.setTextColor(mContext.getResources().getColor(R.color.jigsaw_hc_finish_status_complete_color));
			}else {
				hc_jk_plan_title.setTextColor(mContext.getResources().getColor(R.color.hc_past_title_text_color));
				hc_content.setTextColor(mContext.getResources().getColor(R.color.hc_past_content_text_color));
				hc_task_status.setText(R.string.label_task_invalide);
				hc_task_status.setBackgroundResource(R.drawable.transparent);
				hc_task_status.setTextColor(mContext.getResources().getColor(R.color.jigsaw_hc_finish_status_complete_color));
			}
			
		}else {
			if ("COMPLETE".equals(mItemHealthTask.taskStatus)) {
				hc_jk_plan_title.setTextColor(mContext.getResources().getColor(R.color.hc_past_title_text_color));
				hc_content.setTextColor(mContext.getResources().getColor(R.color.hc_past_content_text_color));
				hc_task_status.setText(R.string.task_finished);
				hc_task_status.setBackgroundResource(R.drawable.transparent);
				hc_task_status.setTextColor(mContext.getResources().getColor(R.color.jigsaw_hc_finish_status_complete_color));
			}else {
				hc_jk_plan_title.setTextColor(mContext.getResources().getColor(R.color.hc_today_title_text_color));
				hc_content.setTextColor(mContext.getResources().getColor(R.color.hc_today_content_text_color));
				hc_task_status.setText(R.string.label_task_go_finish);
				hc_task_status.setBackgroundResource(R.drawable.jkjh_qwc);
				hc_task_status.setTextColor(mContext.getResources().getColor(R.color.jigsaw_hc_finish_status_uncomplete_color));
			}
		}
		// Text is set after styling in every branch: name goes to the content line and groupTitle
		// to the title.
		hc_content.setText(mItemHealthTask.name);
		hc_jk_plan_title.setText(mItemHealthTask.groupTitle);
	}
}
