package com.pingan.papd.utils;

import android.app.NotificationManager;
import android.content.Context;

/** The app's status-bar notifications, by the id of their kind. */
public class AlarmUtils {

    /** Removes the status-bar notification of that id (e.g. 9: health monitor, 10: health circle). */
    public static void clearNotifications(Context context, int id) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(id);
        }
    }
}
