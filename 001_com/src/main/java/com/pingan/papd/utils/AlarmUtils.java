package com.pingan.papd.utils;

import android.app.NotificationManager;
import android.content.Context;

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
}
