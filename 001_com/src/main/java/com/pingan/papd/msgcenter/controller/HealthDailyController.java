/*
 * Keeps a local copy of the user's health-plan tasks in sync with the server and schedules an
 * alarm for the next reminder. requestData picks a date window from the stored sync flag and the
 * last query day, then calls fetchPlans. When the response arrives, tasks are converted and saved,
 * the query time moves forward, and setAlarm schedules the next reminder. When that reminder
 * fires, handleIntent shows it and chains the following alarm. State shared across calls lives in
 * the "log_status" preferences: a full-sync flag and the last server date.
 */
package com.pingan.papd.msgcenter.controller;

import android.content.Context;
import android.content.Intent;
import android.text.format.Time;

import com.lidroid.xutils.exception.DbException;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.hm.sdk.android.entity.HealthCalendar;
import com.ixrovo.hm.sdk.android.entity.HealthCalendarList;
import com.ixrovo.hm.sdk.android.entity.HealthCalendarQuery;
import com.ixrovo.hm.sdk.android.entity.HealthTask;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.api.exception.ResponseException;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.health.other.HealthDailyPopActivity;
import com.pingan.papd.health.repository.ActCenterApiService;
import com.pingan.papd.msgcenter.PushNotificationManager;
import com.pingan.papd.ui.activities.healthdaily.cache.HdTaskUtils;
import com.pingan.papd.ui.activities.healthdaily.cache.HealthDaily;
import com.pingan.papd.ui.activities.healthdaily.cache.HealthDailyProxy;
import com.pingan.papd.utils.Helper;
import com.pingan.papd.utils.TranslateUtil;
import com.pingan.rxjava.RxApiResponseHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class HealthDailyController extends BaseController {
	private static final String logTag = "HealthDailyController";
	/**
	 * A lazily created single instance; it is built from the first context passed and keeps that
	 * context's application context.
	 */
	private static HealthDailyController instance;

	private HealthDailyController(Context context) {
		super(context);
	}

	public static HealthDailyController getInstance(Context context) {
		if (instance == null) {
			instance = new HealthDailyController(context);
		}
		return instance;
	}

	@Override
	public void prepare(Intent intent) {
		super.prepare(intent);
		handleIntent(intent);

	}

	/**
	 * The intent must carry a HealthDaily under "health_daily_task"; without it, only a debug line
	 * is logged.
	 */
	@Override
	public void handleIntent(Intent intent) {
		super.handleIntent(intent);

		HealthDaily healthDaily = (HealthDaily) intent
				.getSerializableExtra("health_daily_task");
		if (healthDaily != null) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("任务", healthDaily.name);
			EventHelper.trackEventWithMap(appContext, "notify_hd_task", map);

			// The pop-up screen opens only when the screen is off and the task has isAlertNotify
			// set to 1. The notification below is shown in every case.
			if (!Helper.isScreenOn2(appContext)) {
				if (healthDaily.isAlertNotify == 1) {
					Intent intent_healthdaily = new Intent(appContext,
							HealthDailyPopActivity.class);
					intent_healthdaily.putExtra("health_daily_task",
							healthDaily);
					// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from an
					// application context, not from an Activity.
					intent_healthdaily
							.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					appContext.startActivity(intent_healthdaily);
				}
			}

			// The notification uses type 3 and the task's own id, so each task has a distinct id.
			PushNotificationManager
					.getInstance(appContext)
					.show(appContext,
							createNotification(
									healthDaily.remindTitle,
									3,
									healthDaily.id,
									healthDaily.remindContent,
									appContext
											.getResources()
											.getString(
													R.string.coreservice_notification_accept_health_plan_text),
									healthDaily.remindTitle, 0L));
			reportEvent(appContext,
					appContext.getString(R.string.notification_health_daily));

			// A save failure is only printed, and setAlarm still runs, so the next reminder is
			// scheduled even if this task was not stored.
			try {
				HealthDailyProxy.saveDaily(appContext, healthDaily);
			} catch (Exception e) {
				e.printStackTrace();
			}
			setAlarm(appContext);

		} else {
			PajkLogger.debug("devHealthDailyLogs", "---healthDaily not null---");
		}
	}

	/**
	 * Skips the fetch entirely when needLogin reports true. Otherwise it sends at most two
	 * requests, or schedules an alarm from local data when today has already been queried.
	 */
	public void requestData(Context context) {

		PajkLogger.debug("devHealthDailyLogs", "gotoLoadData contextName :"
				+ context.getClass().getSimpleName());
		if (MobileApiConfig.GetInstant().needLogin()) {
			return;
		}

		// 2592000000L is 30 days in milliseconds (30 × 24 × 3600 × 1000), so every window below
		// reaches up to 30 days from the start of today.
		final long todayStart = startOfDay(System.currentTimeMillis());
		long lastQueryDate = SharedPreferenceUtil.getLong(context,
				"log_status", "health_task_update_day");
		PajkLogger.debug("devHealthDailyLogs",
				"gotoLoadData lastQueryDate :" + lastQueryDate);
		long startDate;
		long endDate;

		boolean isGetAllPlans = SharedPreferenceUtil.getBoolean(context,
				"log_status", "health_plan_sync_tag", false);

		// First sync: one All request covering 30 days back to 30 days ahead. For example, if
		// today starts at T, the window is T−2592000000 to T+2592000000. The flag is set true only
		// after a non-null response.
		if (!isGetAllPlans) {
			startDate = todayStart - 2592000000L;
			endDate = todayStart + 2592000000L;
			PajkLogger.debug("devHealthDailyLogs",
					"is first time!!! startDate  :" + startDate
							+ "  endDate:  " + endDate);
			fetchPlans(RequestType.All, context,
					buildQuery(startDate, endDate, false, lastQueryDate));
		} else {
			// getJulianDay takes the offset in seconds. The raw offset leaves out daylight saving,
			// so the day boundary follows standard time.
			int offsetSeconds = TimeZone.getDefault().getRawOffset() / 1000;

			// Goes to the server only when today is a later calendar day than the last stored
			// query date; otherwise it just reschedules from what is stored.
			if (Time.getJulianDay(todayStart, offsetSeconds) > Time
					.getJulianDay(lastQueryDate, offsetSeconds)) {

				HealthDaily furthestAlarm = null;
				try {

					furthestAlarm = HealthDailyProxy.findFurthestNotify(appContext);

				} catch (Exception e1) {
					e1.printStackTrace();
				}

				if (furthestAlarm == null) {
					startDate = todayStart;
					endDate = todayStart + 2592000000L;
					fetchPlans(RequestType.Half, context,
							buildQuery(startDate, endDate, false, lastQueryDate));
				} else {
					// When stored reminders reach past today, the range from today to the furthest
					// one is requested incrementally, and the rest up to 30 days ahead is
					// requested in full. Example: furthest = T+10 days, so the queries are
					// Increment T..T+10d and Half T+10d..T+30d.
					if (furthestAlarm.today > todayStart) {
						startDate = todayStart;
						endDate = furthestAlarm.today;
						fetchPlans(RequestType.Increment, context, buildQuery(
								startDate, endDate, true, lastQueryDate));

						startDate = furthestAlarm.today;
						endDate = todayStart + 2592000000L;

						fetchPlans(RequestType.Half, context,
								buildQuery(startDate, endDate, false, lastQueryDate));

					} else {
						startDate = todayStart;
						endDate = todayStart + 2592000000L;

						fetchPlans(RequestType.Half, context,
								buildQuery(startDate, endDate, false, lastQueryDate));

					}
				}
			} else {
				setAlarm(context);
			}
		}
	}

	/**
	 * Zeroes hour, minute and second on the local calendar day to get midnight as epoch millis;
	 * the millisecond part is not kept by Time.
	 */
	private long startOfDay(long timeStamp) {
		Time time = new Time();
		time.set(timeStamp);
		time.hour = 0;
		time.minute = 0;
		time.second = 0;

		return time.toMillis(true);
	}

	public HealthCalendarQuery buildQuery(long startTime, long endTime,
			boolean increment, long lastQueryDate) {
		HealthCalendarQuery query = new HealthCalendarQuery();
		query.startDate = startTime;
		query.endDate = endTime;
		query.lastQueryDate = lastQueryDate;
		query.increment = increment;
		return query;
	}

	/**
	 * The response first passes through the API error handler, then the scheduler helper, before
	 * either consumer runs.
	 */
	private void fetchPlans(final RequestType requestType,
			final Context context, HealthCalendarQuery query) {
		if (query == null) {
			return;
		}
		ActCenterApiService.getHealthCalendarRecords(query)
				.compose(RxApiResponseHelper.handleResponse(context))
				.compose(RxSchedulersHelper.applySchedulers())
				.subscribe(new Consumer<HealthCalendarList>() {
					@Override
					public void accept(HealthCalendarList response)
							throws Exception {
						// A null body or any error still calls setAlarm, so a failed sync keeps
						// the existing local schedule.
						if (response == null) {
							setAlarm(context);
							return;
						}

						PajkLogger
								.debug("devHealthDailyLogs", "RequestType:"
										+ requestType);

						// Only an All response marks the full sync as done; Increment and Half
						// leave the flag unchanged.
						if (RequestType.All == requestType) {
							SharedPreferenceUtil.putBoolean(context,
									"log_status",
									"health_plan_sync_tag", true);
						}
						SharedPreferenceUtil.putBoolean(context,
								"log_status",
								"health_plan_show_button",
								response.showGroupButton);
						SharedPreferenceUtil.putBoolean(context,
								"log_status",
								"health_plan_has_new_plan", response.hasNewPlan);

						// An empty list still goes through saveTasks, so the request time is saved
						// and the alarm is reset even when no tasks came back. Save errors are
						// printed, and the broadcast below is sent anyway.
						try {
							if (TranslateUtil.isListEmpty(response.list)) {
								HealthDailyController.this.saveTasks(context,
										null, response.currentDate);
							} else {
								HealthDailyController.this.saveTasks(context,
										response.list, response.currentDate);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						context.sendBroadcast(new Intent(
								"event_health_plan_updated"));
					}

				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						if (throwable instanceof ResponseException) {
							ResponseException ape = (ResponseException) throwable;
							ape.getCode();
							ape.getMessage();
						}
						setAlarm(context);
					}
				});

	}

	/**
	 * New ids continue from the largest stored id. For example, with a max id of 10 and calendars
	 * holding 2 and 1 tasks, the ids are 11, 12 and 13. An id is used up even when the conversion
	 * returns null, which leaves a gap.
	 */
	private void saveTasks(Context context, List<HealthCalendar> list,
			long currentRequestTime) throws Exception {

		if (list == null || list.size() == 0) {
			persistDailies(context, null, currentRequestTime);
			return;
		}

		long lastId = HealthDailyProxy.getMaxId(context);

		List<HealthDaily> healthDailyList = null;
		for (HealthCalendar calendar : list) {
			// Null calendars and calendars without tasks are skipped without using up an id.
			if (calendar == null || calendar.list == null
					|| calendar.list.size() <= 0) {
				continue;
			}

			for (HealthTask healthTask : calendar.list) {
				lastId++;
				HealthDaily healthDaily = HealthDaily.transferTaskToDaily(
						healthTask, calendar.day, lastId);

				// The list is created only when a task is met, so it stays null when every
				// calendar is empty.
				if (healthDailyList == null) {
					healthDailyList = new ArrayList<HealthDaily>();
				}

				if (healthDaily != null) {
					healthDailyList.add(healthDaily);
				}
			}
		}

		persistDailies(context, healthDailyList, currentRequestTime);
	}

	/**
	 * Whether or not anything was inserted, the request time is saved and the next alarm is set.
	 */
	private void persistDailies(Context context,
			List<HealthDaily> healthDailyList, long currentRequestTime)
			throws Exception {
		if (healthDailyList != null && healthDailyList.size() > 0) {
			HealthDailyProxy.insertTaskList(context, healthDailyList);
		}
		saveRequestTime(context, currentRequestTime);
		setAlarm(context);
	}

	private void saveRequestTime(Context context, long currentRequestTime) {
		long lastQueryDate = SharedPreferenceUtil.getLong(context,
				"log_status", "health_task_update_day");
		PajkLogger.debug("devHealthDailyLogs", "save lastQueryDate :"
				+ lastQueryDate);
		PajkLogger.debug("devHealthDailyLogs", "save currentRequestTime :"
				+ currentRequestTime);
		// The stored date only moves forward; an older or equal currentRequestTime leaves it
		// unchanged.
		if (lastQueryDate < currentRequestTime) {
			SharedPreferenceUtil.putLong(context, "log_status",
					"health_task_update_day", currentRequestTime);
		}
	}

	/**
	 * Synchronized so that concurrent callers, such as network callbacks and task edits, do not
	 * interleave the lookup, clearing and scheduling steps.
	 */
	public synchronized void setAlarm(final Context context) {
		PajkLogger.debug("devHealthDailyLogs", "---setAlarm---");

		HealthDaily healthDaily = null;

		try {
			healthDaily = HealthDailyProxy.findNextNotify(context);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// With no upcoming task, no alarm is scheduled here.
		if (healthDaily == null) {
			PajkLogger.debug("devHealthDailyLogs",
					"no task is need set alarm !!!!");
			PajkLogger.info(logTag, " no task is need set alarm !!!!");
			return;
		}
		// Only grouped tasks are pruned. If the task's exRemindTime has not passed the current
		// remind time, reminders before it are cleared; otherwise reminders after it are cleared.
		if (healthDaily.groupId != 0L) {

			if (healthDaily.exRemindTime >= HdTaskUtils.getRemindTime(System
					.currentTimeMillis())) {

				try {
					HealthDailyProxy.clearNotifyBefore(context, healthDaily);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				try {
					HealthDailyProxy.clearNotifyAfter(context, healthDaily);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		PajkLogger.info(logTag, " healthDaily.name === " + healthDaily.name);
		Helper.setHealthDailyAlarm(context, healthDaily);

	}

	/**
	 * A periodType of "NONE" completes all future tasks for the id; any other type completes only
	 * this one task. If the task is not found, the method returns early with no broadcast. A
	 * lookup exception still reaches the broadcast.
	 */
	public void updateTask(Context context, long id) {
		try {
			HealthDaily healthDaily = HealthDailyProxy.findByTaskId(context, id);

			if (healthDaily == null) {
				return;
			}
			if ("NONE".equals(healthDaily.periodType)) {
				HealthDailyProxy.completeFutureTasks(context, id);
			} else {
				HealthDailyProxy.completeTask(context, id);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (context != null) {
			context.sendBroadcast(new Intent("event_health_plan_updated"));
			setAlarm(context);
		}
	}

	/**
	 * Only the id is used to delete; the alarm is then rescheduled, and no update broadcast is
	 * sent.
	 */
	public void removeTask(Context context, long id, long groupId) {
		try {
			HealthDailyProxy.deleteUngroupedTask(context, id);
		} catch (DbException e) {
			e.printStackTrace();
		}
		setAlarm(context);
	}

	/**
	 * Removes the group's tasks from today onward, then broadcasts the update and reschedules.
	 */
	public void deleteTask(Context context, long groupId) {
		try {
			HealthDailyProxy.deleteByGroupFromToday(context, groupId);
		} catch (DbException e) {
			e.printStackTrace();
		}
		context.sendBroadcast(new Intent("event_health_plan_updated"));
		setAlarm(context);
	}

	public void refreshPlans(Context context) {
		fetchUpcoming(context);
	}

	/**
	 * The deletion finishes before the refetch, so the server data is merged into a table that no
	 * longer holds that group.
	 */
	public void deleteTaskAndRefresh(Context context, long groupId) {
		deleteTask(context, groupId);
		fetchUpcoming(context);
	}

	/**
	 * Sends an incremental Half request for the next 30 days, using the stored last query date.
	 */
	public void fetchUpcoming(Context context) {
		long todayStart = startOfDay(System.currentTimeMillis());
		long lastQueryDate = SharedPreferenceUtil.getLong(context,
				"log_status", "health_task_update_day");
		fetchPlans(
				RequestType.Half,
				context,
				buildQuery(todayStart, (todayStart + 2592000000L), true, lastQueryDate));
	}

	/**
	 * Only All changes behaviour, by setting the full-sync flag; the other two values appear only
	 * in logs.
	 */
	public static enum RequestType {
		All, Increment, Half
	}
}
