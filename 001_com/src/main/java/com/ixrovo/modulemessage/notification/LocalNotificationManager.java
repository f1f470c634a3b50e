/*
 * Posts local notifications described by LocalNotificationInfo. show fetches the system
 * NotificationManager from the first context it is given, builds the notification, posts it under
 * a tag prefixed with the class name, and then records the display event. Tapping the notification
 * fires a broadcast to LocalNotificationClickReceiver that carries the whole info object.
 */
package com.ixrovo.modulemessage.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.modulemessage.R;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.common.EventHelper;

@Instrumented
public class LocalNotificationManager {
	/**
	 * The holder class creates the singleton on the first call to getInstance, and JVM class
	 * initialization makes that creation happen only once.
	 */
	static class Instance {
		public static LocalNotificationManager instance = new LocalNotificationManager();
	}

	public static LocalNotificationManager getInstance() {
		return Instance.instance;
	}

	/**
	 * Cached after the first show; later calls reuse it whatever context they pass.
	 */
	private NotificationManager notificationManager;

	public void show(Context context, LocalNotificationInfo info) {
		if (notificationManager == null) {
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}

		if (info != null) {
			Notification notification = buildNotification(context, info);
			// A null result means there was no content text, so nothing is posted and no event is
			// tracked.
			if (notification == null) {
				return;
			}
			// The tag and notifyId together identify the notification. For example, tag "a" with
			// id 1 posts as "LocalNotificationManagera" with id 1, and showing another info with
			// tag "a" replaces it.
			String tag = "LocalNotificationManager"+info.getTag();
			notificationManager.notify(tag, info.getNotifyId(), notification);
			if (!TextUtils.isEmpty(info.getEventId())) {
				EventHelper.trackEventWithMap(context, info.getEventId(), info.getEventParams());
			}
		}
	}

	private static Notification buildNotification(Context context, LocalNotificationInfo info) {
		if (info == null) {
			return null;
		}
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setLargeIcon(BitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.logo_notification_large));
		builder.setSmallIcon(R.drawable.logo_notification_small);
		builder.setShowWhen(true);
		builder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
		builder.setAutoCancel(info.isAutoCancel());

		if (!TextUtils.isEmpty(info.getTitle())) {
			builder.setContentTitle(info.getTitle());
		} else {
			// A missing title falls back to the app name.
			builder.setContentTitle(context.getString(R.string.app_name));
		}

		if (!TextUtils.isEmpty(info.getContentText())) {
			builder.setContentText(info.getContentText());
		} else {
			// Content text is required; if it is empty, the whole build is abandoned.
			return null;
		}

		if (!TextUtils.isEmpty(info.getTicker())) {
			builder.setTicker(info.getTicker());
		}

		if (info.getWhen() != 0) {
			builder.setWhen(info.getWhen());
		} else {
			builder.setWhen(System.currentTimeMillis());
		}

		// Builds the defaults bitmask. For example, lights and vibrate on with sound off gives
		// DEFAULT_LIGHTS | DEFAULT_VIBRATE.
		int defaults = 0;
		if (info.isLights()) {
			defaults |= Notification.DEFAULT_LIGHTS;
		}

		if (info.isSound()) {
			defaults |= Notification.DEFAULT_SOUND;
		}

		if (info.isVibrate()) {
			defaults |= Notification.DEFAULT_VIBRATE;
		}
		builder.setDefaults(defaults);

		builder.setContentIntent(createClickIntent(context, info));

		return (builder.build());
	}

	private static PendingIntent createClickIntent(Context context, LocalNotificationInfo info) {
		if (context == null) {
			PajkLogger.warn("LocalNotificationManager", "The context is null");
			return null;
		}

		if (info == null) {
			PajkLogger.warn("LocalNotificationManager", "The LocalNotificationInfo is null");
			return null;
		}

		Intent clickIntent = new Intent(context, LocalNotificationClickReceiver.class);
		clickIntent.setAction("com.ixrovo.msg.CLICK_LOCAL_NOTIFICATION");
		// The whole info is serialized into the extra, so the receiver gets the click event and
		// schema without any further lookup.
		clickIntent.putExtra("extras_local_data", info);

		// Deriving the PendingIntent's requestCode from both tag and notifyId gives each notification its own click intent
		int requestCode = 31 * info.getNotifyId() + String.valueOf(info.getTag()).hashCode();
		// String.valueOf turns a null tag into the text "null" instead of throwing.
		// FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so a
		// re-shown notification carries the latest info.
		PendingIntent clickIntentPending = PendingIntent.getBroadcast(context, requestCode, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		return clickIntentPending;
	}
}
