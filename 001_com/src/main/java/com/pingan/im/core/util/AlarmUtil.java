package com.pingan.im.core.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * Starts a service with an action after some seconds (AlarmManager), or cancels that alarm.
 */
public class AlarmUtil {

    private static PendingIntent pendingIntent(Context context, Class<?> serviceClass, String action, int flags) {
        Intent intent = new Intent(context, serviceClass);
        intent.setAction(action);
        return PendingIntent.getService(context, 0, intent, flags | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void startAlarm(Context context, int seconds, Class<?> serviceClass, String action) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am == null) {
            return;
        }
        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + seconds * 1000L,
                pendingIntent(context, serviceClass, action, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    public static void stopAlarm(Context context, Class<?> serviceClass, String action) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am == null) {
            return;
        }
        am.cancel(pendingIntent(context, serviceClass, action, PendingIntent.FLAG_UPDATE_CURRENT));
    }
}
