/*
 * Maps one cached daily task row of the health_daily table through xUtils annotations and converts
 * between that row and the SDK's HealthTask. transferTaskToDaily builds a row from a task for a
 * given day and id, copying the shared fields and deriving the ex columns. converToHealthTask
 * copies the stored fields back. The two static calendar builders wrap a list of rows into
 * HealthCalendar and HealthCalendarList results. The id is not generated by the database, so
 * callers must supply it, as HealthDailyProxy does with the largest id plus one.
 */
package com.pingan.papd.ui.activities.healthdaily.cache;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.ixrovo.hm.sdk.android.entity.ActionItem;
import com.ixrovo.hm.sdk.android.entity.HealthCalendar;
import com.ixrovo.hm.sdk.android.entity.HealthCalendarList;
import com.ixrovo.hm.sdk.android.entity.HealthTask;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = HealthDailyTable.HEALTH_DAILY)
@Instrumented
public class HealthDaily implements Serializable {

	private static final long serialVersionUID = -1735018067960921611L;
	/**
	 * Chosen by the caller; saveOrUpdateTaskList sets it to the current largest id plus one before
	 * each save.
	 */
	@Id(column = HealthDailyTable.IDailyColumn.ID)
	@NoAutoIncrement
	public long id;
	@Column(column = HealthDailyTable.IDailyColumn.TASK_ID)
	public long taskId;
	@Column(column = HealthDailyTable.IDailyColumn.TASK_NAME)
	public String name;
	@Column(column = HealthDailyTable.IDailyColumn.TASK_SUMMARY)
	public String summary;
	@Column(column = HealthDailyTable.IDailyColumn.TASK_DESCRIPTION)
	public String description;
	public ActionItem actionButton;
	@Column(column = HealthDailyTable.IDailyColumn.DOMAIN_ID)
	public long domainId;

	@Column(column = HealthDailyTable.IDailyColumn.REMIND_TITLE)
	public String remindTitle;
	@Column(column = HealthDailyTable.IDailyColumn.REMIND_CONTENT)
	public String remindContent;
	/** 提醒时间 */
	@Column(column = HealthDailyTable.IDailyColumn.REMIND_TIME)
	public long remindTime;
	/** 提前提醒时间 */
	@Column(column = HealthDailyTable.IDailyColumn.REMIND_AHEAD)
	public int remindAhead;
	/** 提醒类型 e.g.一次性，周期性，无提醒 */
	@Column(column = HealthDailyTable.IDailyColumn.REMIND_TYPE)
	public String remindType;
	/** 任务状态*/
	@Column(column = HealthDailyTable.IDailyColumn.STATUS)
	public String status;

	/** 版本控制*/
	@Column(column = HealthDailyTable.IDailyColumn.VERSION)
	public long version;
	/** 创建时间 */
	@Column(column = HealthDailyTable.IDailyColumn.GMT_CREATED)
	public long gmtCreated;
	/** 特征字段 */
	@Column(column = HealthDailyTable.IDailyColumn.FEATURE)
	public String feature;

	/** e.g.EVENT, TIME */
	@Column(column = HealthDailyTable.IDailyColumn.DISPLAY_TYPE)
	public String displayType;
	/**
	 * Read together with displayType when transferTaskToDaily computes exLong.
	 */
	@Column(column = HealthDailyTable.IDailyColumn.DISPLAY_TIME)
	public long displayTime;

	/** 周期类型 e.g. 一次性，每日*/
	@Column(column = HealthDailyTable.IDailyColumn.PERIOD_TYPE)
	public String periodType;
	/** 分组id */
	@Column(column = HealthDailyTable.IDailyColumn.GROUP_ID)
	public long groupId;
	@Column(column = HealthDailyTable.IDailyColumn.GROUP_TITLE)
	public String groupTitle;
	@Column(column = HealthDailyTable.IDailyColumn.USER_ID)
	public long userId;

	@Column(column = HealthDailyTable.IDailyColumn.TASK_TYPE)
	public String taskType;

	/** 所属天(象征天的长int) */
	@Column(column = HealthDailyTable.IDailyColumn.TODAY)
	public long today;
	/** 解决闹钟冲突字段 */
	@Column(column = HealthDailyTable.IDailyColumn.EX_REMIND_TIME)
	public long exRemindTime;
	/** 任务是否需要提醒 1 提醒, 0 不提醒 */
	@Column(column = HealthDailyTable.IDailyColumn.EX_NEED_NOTIFY)
	public int exNeedNotify;
	/** 任务所属日期 */
	@Column(column = HealthDailyTable.IDailyColumn.EX_DATE)
	public long exDate;
	/** 任务更新时间 */
	@Column(column = HealthDailyTable.IDailyColumn.EX_UPDATE_DATE)
	public long exUpdateTime;
	/**
	 * Set to 0 on every row built by transferTaskToDaily.
	 */
	@Column(column = HealthDailyTable.IDailyColumn.EX_DLG_TASK_STATUS)
	public int exDlgTaskStatus;
	/** 时间比较 */
	@Column(column = HealthDailyTable.IDailyColumn.EX_LONG)
	public long exLong;

	@Column(column = HealthDailyTable.IDailyColumn.EX_VALUE1)
	public String exValue1;
	@Column(column = HealthDailyTable.IDailyColumn.EX_BOOL)
	public boolean exBool;

	/** 执行任务*/
	@Column(column = HealthDailyTable.IDailyColumn.RESOURCE)
	public String resource;

	@Column(column = HealthDailyTable.IDailyColumn.TASK_STATUS)
	public String taskStatus;
	@Column(column = HealthDailyTable.IDailyColumn.CONDITION_TYPE)
	public String conditionType;

	/** 完成时间 */
	@Column(column = HealthDailyTable.IDailyColumn.COMPLETE_TIME)
	public long completeTime;

	@Column(column = HealthDailyTable.IDailyColumn.IS_ALERT_NOTIFY)
	public int isAlertNotify;

	/**
	 * A value of 0 makes transferTaskToDaily set exNeedNotify to 0 whatever the reminder type is.
	 */
	@Column(column = HealthDailyTable.IDailyColumn.IS_SYS_NOTIFY)
	public int isSysNotify;

	@Column(column = HealthDailyTable.IDailyColumn.CURRENT_PERIOD)
	public String currentPeriod;

	@Column(column = HealthDailyTable.IDailyColumn.HITS)
	public long hits;

	@Column(column = HealthDailyTable.IDailyColumn.PHOTO_URL)
	public String photoUrl;
	/** actionButton 序列化后的 json */
	@Column(column = HealthDailyTable.IDailyColumn.EX_VALUE)
	public String exValue;

	/**
	 * Copies the stored task fields into a new HealthTask. The id and the ex columns are not
	 * carried over, and the task's today comes from the today column, not from exDate.
	 */
	public HealthTask converToHealthTask() {
		HealthTask task = new HealthTask();

		task.completeTime = completeTime;
		task.conditionType = conditionType;
		task.currentPeriod = currentPeriod;
		task.description = description;
		task.displayTime = displayTime;
		task.displayType = displayType;
		task.domainId = domainId;
		task.feature = feature;
		task.gmtCreated = gmtCreated;
		task.groupId = groupId;
		task.groupTitle = groupTitle;
		task.hits = hits;
		task.isAlertNotify = isAlertNotify;
		task.isSysNotify = isSysNotify;
		task.name = name;
		task.periodType = periodType;
		task.photoUrl = photoUrl;
		task.remindAhead = remindAhead;
		task.remindContent = remindContent;
		task.remindTitle = remindTitle;
		task.remindTime = remindTime;
		task.remindType = remindType;
		task.resource = resource;
		task.status = status;
		task.summary = summary;
		task.taskId = taskId;
		task.taskStatus = taskStatus;
		task.taskType = taskType;
		task.today = today;
		task.userId = userId;
		task.version = version;

		return task;
	}

	/**
	 * A null list gives null. An empty list gives a calendar for that day with an empty task list.
	 * Tasks keep the order of the input, e.g. the exLong order that findByToday returns.
	 */
	public static HealthCalendar converToHealthCalendar(long day, List<HealthDaily> list) {
		if (list == null) {
			return null;
		}

		HealthCalendar calendar = new HealthCalendar();
		List<HealthTask> data = new ArrayList<HealthTask>();

		for (HealthDaily daily : list) {
			HealthTask task = daily.converToHealthTask();
			data.add(task);
		}

		calendar.list = data;
		calendar.day = day;

		return calendar;
	}
	/**
	 * A null list gives null. Otherwise the result has cacheDay 1, currentDate set to now,
	 * hasNewPlan false, and two calendars.
	 */
	public static HealthCalendarList  converToHealthCalendarList(long now, List<HealthDaily> list) {
		if (list == null) {
			return null;
		}

		HealthCalendarList healthCalendarList = new HealthCalendarList();
		List<HealthCalendar> calendarList = new ArrayList<HealthCalendar>();

		/** 这里只取两天 */
		calendarList.add(converToHealthCalendar(now, list));
		// The second entry is converted again from the same list and day, so both calendars hold
		// equal content but separate HealthTask objects.
		calendarList.add(converToHealthCalendar(now, list));

		healthCalendarList.cacheDay = 1;
		healthCalendarList.currentDate = now;
		healthCalendarList.hasNewPlan = false;

		healthCalendarList.list = calendarList;

		return healthCalendarList;
	}


    /**从{@link com.ixrovo.hm.sdk.android.entity.HealthTask} 生成 {@link HealthDaily}<br>*/
    public static HealthDaily transferTaskToDaily(HealthTask task, long today, long id) {
        // Returns null for a null task. The row's today is the caller's argument, while exDate
        // copies task.today, so the two can differ. The id is the one the caller passes in.
        HealthDaily daily = new HealthDaily();

        if (task == null) {
            return null;
        }

        daily.taskId = task.taskId;
        daily.name = task.name;
        daily.summary = task.summary;
        daily.description = task.description;
        daily.domainId = task.domainId;

        daily.status = task.status;
        daily.remindTime = task.remindTime;
        daily.remindAhead = task.remindAhead;
        daily.remindTitle = task.remindTitle;
        daily.remindContent = task.remindContent;
        daily.remindType = task.remindType;
        daily.photoUrl = task.photoUrl;
        daily.resource = task.resource;
        daily.version = task.version;
        daily.gmtCreated = task.gmtCreated;
        daily.feature = task.feature;
        daily.displayType = task.displayType;
        daily.displayTime = task.displayTime;
        daily.periodType = task.periodType;
        daily.groupId = task.groupId;
        daily.groupTitle = task.groupTitle;
        daily.userId = task.userId;
        daily.today = today;
        daily.taskStatus = task.taskStatus;
        daily.completeTime = task.completeTime;
        daily.conditionType = task.conditionType;
        daily.isAlertNotify = task.isAlertNotify;
        daily.isSysNotify = task.isSysNotify;
        daily.currentPeriod = task.currentPeriod;
        daily.hits = task.hits;
        daily.taskType = task.taskType;
        daily.id = id;

        // A JSONException while serializing only prints its stack trace and leaves exValue null;
        // the row is still returned.
        if (task.actionButton != null) {
            try {
                JSONObject obj = task.actionButton.serialize();
                daily.exValue = !(obj instanceof JSONObject) ? obj.toString() : JSONObjectInstrumentation.toString(obj);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        //set ex values
        if (task.isSysNotify == 0 || HdConstant.ITaskPeriodType.NO_REMIND.equals(daily.remindType)) {
            // exNeedNotify is 0 when system notification is off or the reminder type is NO_REMIND,
            // and 1 otherwise. For example, isSysNotify 1 with remindType NO_REMIND still gives 0.
            daily.exNeedNotify = 0;
        } else {
            daily.exNeedNotify = 1;
        }
        // The reminder queries in HealthDailyProxy filter and sort on exRemindTime, not
        // remindTime, so this copy is the value they see.
        daily.exDate = task.today;
        daily.exRemindTime = task.remindTime;
        daily.exDlgTaskStatus = 0;
        // exLong is the key findByToday sorts a day's rows by.
        daily.exLong = HdTaskUtils.getCompareTime(daily.displayType, daily.displayTime);

        return daily;
    }
}
