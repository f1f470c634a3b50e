/*
 * Receives the two broadcasts that PushNotificationFactory attaches to push notifications. A click
 * passes the carried PushMsgData to PushNotificationClickHandler and then cancels the notification
 * by id. A delete, fired when the user dismisses the notification, only cancels by id.
 */
package com.ixrovo.modulemessage.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.modulemessage.message.model.PushMsgData;
import com.ixrovo.support.logger.PajkLogger;

public class PushNotificationClickReceiver extends BroadcastReceiver {
	private static final String TAG = "PushNotificationClickReceiver";

	@Override
	public void onReceive(Context context, Intent data) {
		if (data == null) {
			PajkLogger.warn(TAG, "intent is null");
			return;
		}
		if ("com.ixrovo.msg.CLICK_PUSH_NOTIFICATION".equals(data.getAction())) {
			PajkLogger.info(TAG, "ACTION_CLICK_PUSH_NOTIFICATION");
			try {

				PushMsgData pushMsgData = (PushMsgData) data.getSerializableExtra("extras_push_data");
				// -1 is used when the intent carries no id.
				int notifyId = data.getIntExtra("extras_notify_id", -1);

				PushNotificationClickHandler.handleClick(context, pushMsgData);
				// Cancelling comes after handling, so if handleClick throws, this cancel call is
				// skipped.
				PushNotificationManager.getInstance(context).cancelNotification(notifyId);

			} catch (Exception e) {
				ThrowableExtension.printStackTrace(e);
				PajkLogger.error(TAG, "Exception when get PushMsgData");
			}
		} else if ("com.ixrovo.msg.DELETE_PUSH_NOTIFICATION".equals(data.getAction())) {
			PajkLogger.info(TAG, "ACTION_DELETE_PUSH_NOTIFICATION");
			try {
				int notifyId = data.getIntExtra("extras_notify_id", -1);

				PushNotificationManager.getInstance(context).cancelNotification(notifyId);
			} catch (Exception e) {
				// Unlike the click branch, this path logs only the message, without a stack trace.
				PajkLogger.error(TAG, "Exception when get PushMsgData");
			}
		}
	}
}
