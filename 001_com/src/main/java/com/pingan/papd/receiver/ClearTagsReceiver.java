package com.pingan.papd.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pingan.papd.msgcenter.MsgCenterService;

/**
 * The alarm that removes the message tags after a delay (Helper.cancelClearTagsAlarm cancels it):
 * the message center is told that its local data changed, so it counts the messages again.
 */
public class ClearTagsReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent freshIntent = new Intent(context, MsgCenterService.class);
		freshIntent.setAction("action_local_data_change");
		context.startService(freshIntent);
	}
}
