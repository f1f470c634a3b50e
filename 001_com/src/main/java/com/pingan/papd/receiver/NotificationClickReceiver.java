package com.pingan.papd.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pingan.papd.notfication.ProcessorManager;

/**
 * A tap on a push notification (NotificationFractroy, action com.pingan.papd.RECEIVED_PUSH_MSG):
 * the push, kept as JSON in extras_json, goes to the push processors.
 */
public class NotificationClickReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		ProcessorManager.getInstance().process(context, intent.getStringExtra("extras_json"));
	}
}
