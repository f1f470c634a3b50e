/*
 * Builds a persistent notification that acts as an on/off switch for the timeline monitor. Tapping
 * it broadcasts ACTION_CLICK_MONITOR_NOTIFICAITON, and the receiver from getClickReceiver toggles
 * TimelineMonitor, opening TimeLineActivity when it stops. getClickReceiver only creates the
 * receiver; taps arrive only once it has been registered for that action.
 */
package com.ixrovo.hm.sdk.android.util.monitor;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

public class NotifyUtil {
    public static final String ACTION_CLICK_MONITOR_NOTIFICAITON = "action_click_monitor_notificaiton";

    /**
     * Created lazily and cached, so repeated calls return the same receiver instance.
     */
    public static BroadcastReceiver broadcastReceiver;

    /**
     * id is used as the small-icon resource, and requestId becomes the PendingIntent request code.
     */
    public static Notification getNotification(Context context, int id, int requestId) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle("监控器开关")
                .setContentText("开关自己记住是打开还是关闭，暂时没空搞")
                .setContentIntent(getClickIntent(context, requestId))
                .setWhen(0)
                .setPriority(Notification.PRIORITY_MAX)
                .setOngoing(true)
                .setSmallIcon(id)
                .setOnlyAlertOnce(true);

        return builder.build();
    }

    private static PendingIntent getClickIntent(Context context, int requestId) {
        Intent intent = new Intent(ACTION_CLICK_MONITOR_NOTIFICAITON);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestId, intent, 0);
        return pendingIntent;
    }

    public static BroadcastReceiver getClickReceiver() {
        if (broadcastReceiver != null) {
            return broadcastReceiver;
        } else {
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (!TimelineMonitor.isRunning()) {
                        TimelineMonitor.getInstance().start();
                    } else {
                        TimelineMonitor.getInstance().stop();
                        Intent intent2 = new Intent(context, TimeLineActivity.class);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent2);
                    }
                }
            };
            return broadcastReceiver;
        }
    }
}
