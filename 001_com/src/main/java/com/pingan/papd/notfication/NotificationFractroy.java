/*
 * Builds the status-bar Notification for a PushNotification. The builder gets icons, text, ticker
 * and time, with app strings standing in for empty fields. Its content intent broadcasts the
 * entity, serialized as JSON, to NotificationClickReceiver when tapped. The notification cancels
 * itself once clicked.
 */
package com.pingan.papd.notfication;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.papd.R;
import com.pingan.papd.entity.PushNotification;
import com.pingan.papd.receiver.NotificationClickReceiver;

import org.fentanex.util.JsonMapper;

@Instrumented
class NotificationFractroy {
    private static final String TAG = "NotificationFractroy";

    /**
     * Returns null for a null entity, so callers must check the result before posting it.
     */
    public static Notification createNotification(Context context, PushNotification entity) {
        if (entity == null) return null;
        return buildNotification(context, entity);
    }

    private static Notification buildNotification(Context context, PushNotification entity) {
        // The support library of the build (25.4) has no notification channels: the builder takes
        // the context only.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        populateBuilder(context, builder, entity);
        PendingIntent intent = createContentIntent(context, entity);
        builder.setContentIntent(intent);
        Notification notification = builder.build();
        // FLAG_AUTO_CANCEL removes the notification from the status bar once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        return notification;
    }

    private static PendingIntent createContentIntent(Context context, PushNotification entity) {
        if (context == null) {
            PajkLogger.error(TAG, "getPendingIntent: " + new NullPointerException().toString());
            return null;
        }
        if (entity == null) {
            PajkLogger.error(TAG, "getPendingIntent: " + new NullPointerException().toString());
            return null;
        }
        // The click broadcast carries the whole entity as JSON under extras_json, so the receiver
        // can rebuild it.
        Intent intent = new Intent(context, NotificationClickReceiver.class);
        intent.setAction("com.pingan.papd.RECEIVED_PUSH_MSG");
        intent.putExtra("extras_json", JsonMapper.pojo2json(entity));
        // Using notificationId as the request code keeps one PendingIntent per notification.
        // FLAG_UPDATE_CURRENT replaces the extras when the same id is posted again, so a later tap
        // gets the newest JSON.
        return PendingIntent.getBroadcast(context, entity.notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Each text field falls back to an app resource when empty; a time of 0 counts as unset and is
     * replaced by the current time.
     */
    private static void populateBuilder(Context context, NotificationCompat.Builder builder, PushNotification entity) {
        builder.setLargeIcon(BitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.logo_notification_large));
        builder.setSmallIcon(R.drawable.logo_notification_small);
        builder.setShowWhen(true);
        builder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
        if (!TextUtils.isEmpty(entity.title)) {
            builder.setContentTitle(entity.title);
        } else {
            builder.setContentTitle(context.getString(R.string.app_name));
        }
        if (!TextUtils.isEmpty(entity.content)) {
            builder.setContentText(entity.content);
        } else {
            // The fallback text formats the one-to-more message resource with a count of 1.
            builder.setContentText(context.getString(R.string.notify_msg_one2more, 1));
        }
        if (!TextUtils.isEmpty(entity.ticker)) {
            builder.setTicker(entity.ticker);
        } else {
            builder.setTicker(context.getString(R.string.notify_msg_ticker));
        }
        if (entity.time != 0) {
            builder.setWhen(entity.time);
        } else {
            builder.setWhen(System.currentTimeMillis());
        }
    }
}
