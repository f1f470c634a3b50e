/*
 * Static helpers for serializing an object to a private app file, for scheduling and cancelling
 * AlarmManager alarms, for reading screen state, and for cancelling shown notifications that are
 * looked up in the local database. Cancelling works by rebuilding a PendingIntent equal to the one
 * used when scheduling. That means the same action or component, the same kind (service or
 * broadcast) and the same request code: "action_pushed_alarm" service 0, ClearTagsReceiver
 * broadcast 1, MsgCenterService silence service 2 and 3, and "health_calendar_action" service 0.
 * Extras take no part in this match. Any change to these values must be made in the scheduling
 * code too, or cancels will silently miss.
 */
package com.pingan.papd.utils;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.db.DBManager;
import com.pingan.papd.entity.PushNotification;
import com.pingan.papd.msgcenter.MsgCenterService;
import com.pingan.papd.notfication.NotificationNew;
import com.pingan.papd.receiver.ClearTagsReceiver;
import com.pingan.papd.ui.activities.healthdaily.cache.HealthDaily;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * 辅助类，包含一些工具方法
 */
public class Helper {

	private static final String logTag = Helper.class.getSimpleName();

	/**
	 * Synchronized on the class, so concurrent saves run one at a time. MODE_PRIVATE replaces an
	 * existing file of the same name. mobj and everything it references must be Serializable.
	 * Otherwise writeObject throws, and that exception falls into the ignored IOException branch.
	 */
	public static synchronized String saveObjectToFile(Context context,
			String FileName, Object mobj) {
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			fos = context.openFileOutput(FileName, Context.MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(mobj);
		} catch (FileNotFoundException e) {
			// ignored; the result only reflects whether the streams close
		} catch (IOException e) {
			// ignored; the result only reflects whether the streams close
		} finally {
			try {
				if (oos != null) {
					// The object stream is closed first so its buffered bytes are flushed into the
					// file stream before that stream is closed.
					oos.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				return "no data";
			}
		}
		return "save sucess";
	}

	/**
	 * 取消消息推送相关alarm
	 */
	public static void cancelPushAlarms(Context context) {
		// 取消定时恢复alarm
		AlarmManager am1 = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent i1 = new Intent("action_pushed_alarm");
		// FLAG_UPDATE_CURRENT returns the matching PendingIntent, creating one if none exists, so
		// cancel has an equal PendingIntent to match against.
		PendingIntent pending1 = PendingIntent.getService(context, 0, i1,
				PendingIntent.FLAG_UPDATE_CURRENT);
		am1.cancel(pending1);

		// 取消延迟移除标签alarm
		AlarmManager a2 = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent intent2 = new Intent(context, ClearTagsReceiver.class);
		// The request code 1 and the application context must stay in step with
		// cancelClearTagsAlarm and with whatever schedules this receiver.
		PendingIntent pendingIntent2 = PendingIntent.getBroadcast(
				context.getApplicationContext(), 1, intent2,
				PendingIntent.FLAG_UPDATE_CURRENT);
		a2.cancel(pendingIntent2);

		// 取消无打扰功能相关alarm
		AlarmManager tmpam3 = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent tmpi3 = new Intent(context, MsgCenterService.class);
		tmpi3.setAction("action_slience_alarm_back");
		PendingIntent tmpPending3 = PendingIntent.getService(context, 2, tmpi3,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// The same silence intent is registered under two request codes, 2 and 3. Each is a
		// distinct PendingIntent, so both must be cancelled.
		PendingIntent tmpPending4 = PendingIntent.getService(context, 3, tmpi3,
				PendingIntent.FLAG_UPDATE_CURRENT);
		tmpam3.cancel(tmpPending3);
		tmpam3.cancel(tmpPending4);
	}

	/**
	 * 取消消息推送相关alarm，前提是设置过这个定时器
	 */
	public static void cancelPushAlarmIfSet(Context context) {
		if (context == null)
			return;
		AlarmManager am1 = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent i1 = new Intent("action_pushed_alarm");
		// FLAG_NO_CREATE returns null when no matching PendingIntent exists. That makes this a
		// probe that creates nothing when there is nothing to cancel.
		PendingIntent pending1 = PendingIntent.getService(
				context.getApplicationContext(), 0, i1,
				PendingIntent.FLAG_NO_CREATE);
		boolean isSetAlarm = pending1 != null ? true : false;
		PajkLogger.info(logTag, "isSetAlarm : " + isSetAlarm);
		if (isSetAlarm) {
			PendingIntent pending11 = PendingIntent.getService(
					context.getApplicationContext(), 0, i1,
					PendingIntent.FLAG_UPDATE_CURRENT);
			am1.cancel(pending11);
		}
	}

	/**
	 * 取消延迟移除标签alarm
	 */
	public static void cancelClearTagsAlarm(Context context) {
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, ClearTagsReceiver.class);

		PendingIntent pending2 = PendingIntent.getBroadcast(
				context.getApplicationContext(), 1, intent,
				PendingIntent.FLAG_NO_CREATE);
		boolean isSetAlarm = pending2 != null ? true : false;
		if (isSetAlarm) {
			PendingIntent pending21 = PendingIntent.getBroadcast(
					context.getApplicationContext(), 1, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			am.cancel(pending21);
		}
	}

	/**
	 * 屏幕是否点亮
	 */
	public static boolean isScreenOn2(Context context) {
		PowerManager powerManager = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		if (powerManager.isScreenOn() == true) {
			return true;
		}
		return false;

	}

	/**
	 * 设置健康日历提醒
	 * @param context
     * @param healthDaily  日历对象
     */
	@TargetApi(19)
	public static void setHealthDailyAlarm(Context context, HealthDaily healthDaily) {
		PajkLogger.error( "alexHealthDailyLogs", "---setHealthDailyAlarm---");
		if (healthDaily == null){
			return;
		}
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// Extras do not affect PendingIntent matching. FLAG_UPDATE_CURRENT therefore replaces the
		// task id on any earlier reminder, and cancelHealthDailyAlarm can match this intent
		// without the extra. Only one health reminder can exist at a time.
		Intent i = new Intent("health_calendar_action");
		i.putExtra("health_daily_task", healthDaily.taskId);
		PendingIntent pending = PendingIntent.getService(
				context.getApplicationContext(), 0, i,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// From API 19, set() may be delivered late, so setExact is used to keep the exact time.
		// Before API 19, set() is already exact. remindTime is wall-clock milliseconds because the
		// alarm type is RTC_WAKEUP.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			am.setExact(AlarmManager.RTC_WAKEUP, healthDaily.remindTime, pending);
		} else {
			am.set(AlarmManager.RTC_WAKEUP, healthDaily.remindTime, pending);
		}
		PajkLogger.error( "alexHealthDailyLogs", " remindTime = " + healthDaily.remindTime);
	}

	/**
	 * 取消健康日历提醒
	 * @param context
     */
	public static void cancelHealthDailyAlarm(Context context) {
		if (context == null) return;

		AlarmManager am =(AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent("health_calendar_action");
		PendingIntent pending = PendingIntent.getService(
				context.getApplicationContext(), 0, intent,
				PendingIntent.FLAG_NO_CREATE);
		boolean isSetAlarm = pending != null ? true : false;
		if (isSetAlarm) {
			PendingIntent pending1 = PendingIntent.getService(
					context.getApplicationContext(), 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			am.cancel(pending1);
		}
	}

	/**
	 * 根据通知类型和ID取消已经展示的通知栏推送
	 * @param context
	 * @param notifyId
	 * @param notifyType
     */
	public static void showPushNotificationByTypeAndId(Context context, long notifyId, int notifyType) {

		try {
			// Cancels, rather than shows, the first stored notification that matches both the type
			// and the id. A database error is logged and nothing is cancelled.
			PushNotification pushNotification = DBManager.getOrCreateDb(context).findFirst(Selector.from(PushNotification.class)
					.where(WhereBuilder.b("notifyType", "=", notifyType)
							.and("notifyId", "=", notifyId)
					));
			if (pushNotification == null)
				return;
			NotificationNew.cancelNotification(context, pushNotification.notificationId);
		} catch (DbException e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	/**
	 * 根据通知类型取消若干已经展示的通知栏推送
	 * @param context
	 * @param notifyType
     */
	public static void showPushNotificationsByType(Context context, int notifyType) {
		try {
			// Cancels every stored notification of the given type. An empty or null result returns
			// without doing anything.
			List<PushNotification> pushNotifications = DBManager.getOrCreateDb(context).findAll(Selector.from(PushNotification.class)
					.where("notifyType", "=", notifyType)
			);
			if (TranslateUtil.isListEmpty(pushNotifications))
				return;
			for (PushNotification pushNotification : pushNotifications) {
				NotificationNew.cancelNotification(context, pushNotification.notificationId);
			}
		} catch (DbException e) {
			ThrowableExtension.printStackTrace(e);
		}
	}
}
