/*
 * Handles taps on local notifications posted by LocalNotificationManager. For the matching click
 * action, it reads the LocalNotificationInfo serialized into the intent, records the click event
 * if one is set, and then opens the info's schema URL. Intents with any other action are ignored.
 */
package com.ixrovo.modulemessage.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.support.logger.PajkLogger;
import com.valrato.SchemaBridgeHelper;
import com.pingan.common.EventHelper;

public class LocalNotificationClickReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent data) {
		if (data == null) {
			PajkLogger.warn("LocalNotificationClickReceiver", "intent is null");
			return;
		}
		if ("com.ixrovo.msg.CLICK_LOCAL_NOTIFICATION".equals(data.getAction())) {
			try {
				LocalNotificationInfo localNotificationInfo = (LocalNotificationInfo)data.getSerializableExtra("extras_local_data");
				if (localNotificationInfo != null) {

					if (!TextUtils.isEmpty(localNotificationInfo.getClickEventId())) {
						EventHelper.trackEventWithMap(context, localNotificationInfo.getClickEventId(), localNotificationInfo.getClickParams());
					}

					// An empty schema URL skips navigation, but the click is still tracked.
					// schemaBridge chooses dispatchToActivity over openSchema.
					if (!TextUtils.isEmpty(localNotificationInfo.getSchemaUrl())) {
						if (localNotificationInfo.isSchemaBridge()) {
							SchemaBridgeHelper.dispatchToActivity(context, localNotificationInfo.getSchemaUrl());
						} else {
							SchemaBridgeHelper.openSchema(context, localNotificationInfo.getSchemaUrl());
						}
					}
				}
			} catch (Exception e) {
				// Errors while reading the extra or navigating, such as a failed cast, are logged
				// and dropped so the receiver does not crash.
				ThrowableExtension.printStackTrace(e);
				PajkLogger.error("LocalNotificationClickReceiver", "Exception when get PushMsgData");
			}
		}
	}
}
