/*
 * Builds system notifications for received push messages from a PushNotificationInfo. Each empty
 * text field falls back to a string resource. Each notification gets two broadcasts to
 * PushNotificationClickReceiver: a click intent that carries the message data, and a delete
 * intent. Both are keyed by notifyId so the receiver can cancel the matching notification.
 */
package com.ixrovo.modulemessage.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.modulemessage.R;
import com.ixrovo.support.logger.PajkLogger;

@Instrumented
class PushNotificationFactory {

	private static final String TAG = "PushNotificationFactory";

	/**
	 * A null info gives a null result; otherwise the work is delegated to buildNotification, so
	 * callers must handle null.
	 */
	public static Notification create(Context context, PushNotificationInfo notifyInfo) {
		if (notifyInfo == null) {
			return null;
		}

		Notification notification = buildNotification(context, notifyInfo);

		return notification;
	}

	private static Notification buildNotification(Context context, PushNotificationInfo notifyInfo) {
		if (notifyInfo == null) {
			return null;
		}

		NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(context);
		notifyBuilder.setLargeIcon(BitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.logo_notification_large));
		notifyBuilder.setSmallIcon(R.drawable.logo_notification_small);
		notifyBuilder.setShowWhen(true);
		// Private visibility lets the notification appear on a secure lock screen while hiding its
		// content.
		notifyBuilder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);

		//set title
		if (!TextUtils.isEmpty(notifyInfo.title)) {
			notifyBuilder.setContentTitle(notifyInfo.title);
		} else {
			notifyBuilder.setContentTitle(context.getString(R.string.app_name));
		}

		//set content text
		if (!TextUtils.isEmpty(notifyInfo.summary)) {
			notifyBuilder.setContentText(notifyInfo.summary);
		} else {
			// Unlike local notifications, an empty summary does not stop the build; a generic
			// string is shown instead.
			notifyBuilder.setContentText(context.getString(R.string.notify_msg_one2more));
		}

		//set ticker
		if (!TextUtils.isEmpty(notifyInfo.ticker)) {
			notifyBuilder.setTicker(notifyInfo.ticker);
		} else {
			notifyBuilder.setTicker(context.getString(R.string.notify_msg_ticker));
		}

		//set when
		if (notifyInfo.receiveTime != 0) {
			// A receiveTime of 0 means the time is unknown, so the post time is used instead.
			notifyBuilder.setWhen(notifyInfo.receiveTime);
		} else {
			notifyBuilder.setWhen(System.currentTimeMillis());
		}

		//set contentIntent & deleteIntent
		notifyBuilder.setContentIntent(createClickIntent(context, notifyInfo));
		// The delete intent fires when the user dismisses the notification, which lets the
		// receiver cancel it by the same id.
		notifyBuilder.setDeleteIntent(createDeleteIntent(context, notifyInfo));

		return (notifyBuilder.build());
	}

	private static PendingIntent createClickIntent(Context context, PushNotificationInfo notifyInfo) {
		if (context == null) {
			PajkLogger.warn(TAG, "The context is null");
			return null;
		}

		if (notifyInfo == null) {
			PajkLogger.warn(TAG, "The PushNotificationInfo is null");
			return null;
		}

		Intent clickIntent = new Intent(context, PushNotificationClickReceiver.class);
		clickIntent.setAction("com.ixrovo.msg.CLICK_PUSH_NOTIFICATION");
		clickIntent.putExtra("extras_notify_id", notifyInfo.notifyId);
		// The message data is serialized into the extra, and the receiver reads it back with
		// getSerializableExtra and a cast to PushMsgData.
		clickIntent.putExtra("extras_push_data", notifyInfo.msgData);

		// Using the same notifyId as PendingIntent's requestCode guarantees one-one-correspondence of each notification
		int requestCode = notifyInfo.notifyId;
		PendingIntent clickIntentPending = PendingIntent.getBroadcast(context, requestCode, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		return clickIntentPending;
	}

	private static PendingIntent createDeleteIntent(Context context, PushNotificationInfo notifyInfo) {
		if (context == null) {
			PajkLogger.warn(TAG, "The context is null");
			return null;
		}

		if (notifyInfo == null) {
			PajkLogger.warn(TAG, "The PushNotificationInfo is null");
			return null;
		}

		Intent deleteIntent = new Intent(context, PushNotificationClickReceiver.class);
		deleteIntent.setAction("com.ixrovo.msg.DELETE_PUSH_NOTIFICATION");
		deleteIntent.putExtra("extras_notify_id", notifyInfo.notifyId);

		// Using the same notifyId as PendingIntent's requestCode guarantees one-one-correspondence of each notification
		int requestCode = notifyInfo.notifyId;
		// The click and delete intents share this request code but differ in action, so they stay
		// separate PendingIntents. FLAG_UPDATE_CURRENT refreshes the extras when an id is reused.
		PendingIntent deleteIntentPending = PendingIntent.getBroadcast(context, requestCode, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		return deleteIntentPending;
	}
}
