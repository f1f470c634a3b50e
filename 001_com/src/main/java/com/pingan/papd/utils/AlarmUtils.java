package com.pingan.papd.utils;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.pingan.papd.msgcenter.MsgCenterService;

/** The app's status-bar notifications, by the id of their kind, and the stored alarm lists. */
public class AlarmUtils {

    /** Removes the status-bar notification of that id (e.g. 9: health monitor, 10: health circle). */
    public static void clearNotifications(Context context, int id) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(id);
        }
    }

    /** A stored alarm list ("clear_item": alarms done today, "cancel_clear_item": undone), or null. */
    public static Object readObject(Context context, String key) {
        return CacheStore.readObject(context, key);
    }

    public static Object getCachedObject(Context context, String key) {
        return CacheStore.readObject(context, key);
    }

    public static void saveObject(Context context, String key, Object value) {
        CacheStore.put(context, key, value);
    }

    /**
     * Has the message service repeat its push check every intervalDays days, under requestCode
     * (12: the new-message notification alarm).
     */
    public static void scheduleAlarm(Context context, int intervalDays, int requestCode) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am == null) {
            return;
        }
        long interval = intervalDays * AlarmManager.INTERVAL_DAY;
        am.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + interval, interval,
                pushAlarmIntent(context, requestCode, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /** Whether the alarm scheduleAlarm set under requestCode is still set. */
    public static boolean isAlarmSet(Context context, int requestCode) {
        return pushAlarmIntent(context, requestCode, PendingIntent.FLAG_NO_CREATE) != null;
    }

    private static PendingIntent pushAlarmIntent(Context context, int requestCode, int flags) {
        Intent intent = new Intent(context, MsgCenterService.class);
        intent.setAction("action_pushed_alarm");
        return PendingIntent.getService(context, requestCode, intent, flags);
    }

    /** Cancels the do-not-disturb alarms (request codes 2 and 3) that bring the notifications back. */
    public static void cancelSilenceAlarm(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am == null) {
            return;
        }
        Intent intent = new Intent(context, MsgCenterService.class);
        intent.setAction("action_slience_alarm_back");
        am.cancel(PendingIntent.getService(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        am.cancel(PendingIntent.getService(context, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT));
    }
}
