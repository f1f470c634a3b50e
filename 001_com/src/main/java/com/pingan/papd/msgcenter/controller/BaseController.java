/*
 * Shared base for message-center controllers that turn incoming intents into local work such as
 * notifications and event tracking. Callers invoke prepare, and each subclass routes prepare into
 * handleIntent. The base keeps the application context and offers a notification factory plus two
 * event reporters, both logged under the same event name.
 */
package com.pingan.papd.msgcenter.controller;

import android.content.Context;
import android.content.Intent;

import com.pingan.common.EventHelper;
import com.pingan.papd.entity.PushNotification;
import com.pingan.papd.msgcenter.callback.MsgDispose;

import java.util.HashMap;

public abstract class BaseController implements MsgDispose {
	private static final String logTag = "BaseController";
	/**
	 * The application context is kept instead of the caller's context, so a controller never holds
	 * a reference to an Activity.
	 */
	public Context appContext;

	public BaseController(Context context) {
		this.appContext = context.getApplicationContext();
	}

	/**
	 * The notification's time is set from the wall clock when this is called, not from any value
	 * the caller passes in.
	 */
	protected PushNotification createNotification(String title, int notifyType, long notifyId, String content,
			String ticker, String userName, long extLongValue) {
		PushNotification notification = new PushNotification();
		notification.title = title;
		notification.notifyType = notifyType;
		notification.notifyId = notifyId;
		notification.content = content;
		notification.time = System.currentTimeMillis();
		notification.ticker = ticker;
		notification.userName = userName;
		notification.extLongValue = extLongValue;
		return notification;
	}

	/**
	 * Both reportEvent overloads log under "push_notification_type"; this one sends a single
	 * string value.
	 */
	public void reportEvent(Context context, String content) {
		EventHelper.trackEventWithValue(context,
				"push_notification_type", content);
	}

	/**
	 * This overload sends a map of several fields under the same event name.
	 */
	public void reportEvent(Context context, HashMap<String, Object> dataMap) {

		EventHelper.trackEventWithMap(context, "push_notification_type",
				dataMap);

	}

	/**
	 * Does nothing here; subclasses override it and call handleIntent after calling super.
	 */
	public void prepare(Intent intent) {
		if (intent == null) {
			return;
		}
	};

	public void handleIntent(Intent intent) {

	};
}
