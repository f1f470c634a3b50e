package com.ixrovo.modulemessage.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Shows the notifications of pushed and IM messages, built by PushNotificationFactory, one per
 * notifyId.
 */
public class PushNotificationManager {

	private static PushNotificationManager instance;

	private final NotificationManager notificationManager;

	private PushNotificationManager(Context context) {
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public static synchronized PushNotificationManager getInstance(Context context) {
		if (instance == null) {
			instance = new PushNotificationManager(context.getApplicationContext());
		}
		return instance;
	}

	public void showNotification(Context context, PushNotificationInfo info) {
		Notification notification = PushNotificationFactory.create(context, info);
		if (notification == null || notificationManager == null) {
			return;
		}
		notificationManager.notify("PushNotificationManager", info.notifyId, notification);
	}

	public void cancelNotification(int notifyId) {
		if (notificationManager != null) {
			notificationManager.cancel("PushNotificationManager", notifyId);
		}
	}
}
