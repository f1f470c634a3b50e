/*
 * Acts on a tapped push notification. It first records the click through PushMsgEventHelper, then
 * opens extra_operationContent only for the four message types listed, and logs any other type.
 */
package com.ixrovo.modulemessage.notification;

import android.content.Context;

import com.ixrovo.modulemessage.common.PushMsgEventHelper;
import com.ixrovo.modulemessage.message.model.PushMsgData;
import com.ixrovo.support.logger.PajkLogger;
import com.valrato.SchemaBridgeHelper;

public class PushNotificationClickHandler {

	public static void handleClick(Context context, PushMsgData pushData) {
		if (pushData == null) {
			PajkLogger.error("[MSG_ZK]NotifyHandler", "The push message is null");
			return;
		}

		// The click is tracked before routing, so unsupported types are still counted.
		PushMsgEventHelper.clickNotification(context, pushData);

		switch (pushData.extra_msgType) {
			case 520001:
			case 520003:
			case 800000:
			case 900000:
				SchemaBridgeHelper.dispatchToActivity(context, pushData.extra_operationContent);
				break;
			default:
				PajkLogger.warn("[MSG_ZK]NotifyHandler", "Unsupport msgtype: " + pushData.extra_msgType);
				break;
		}
	}
}
