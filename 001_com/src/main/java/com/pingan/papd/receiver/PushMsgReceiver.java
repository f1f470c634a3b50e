/*
 * Takes push payloads delivered as intent extras: a payload string and a long id that defaults to
 * 0. Unless the payload is null or empty, or SharedPreferenceUtil.isBlackHouse reports true, it
 * parses them with ListUtils.parsePushData. Parsed data with item content is then forwarded to
 * MsgCenterService, with the same action and extra key the MiPush receiver uses.
 */
package com.pingan.papd.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixrovo.hm.sdk.android.util.LogUtil;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.pingan.papd.entity.DataFromPush;
import com.pingan.papd.msgcenter.MsgCenterService;
import com.pingan.papd.utils.ListUtils;

public class PushMsgReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		// A null intent is ignored before any extra is read.
		if (intent == null) {
            return;
        }
		String payloads = intent.getStringExtra("com.ixrovo.archery.push.payload");
        long mid = intent.getLongExtra("com.ixrovo.archery.identifyId", 0);
        
        LogUtil.d("PushMsgReceiver", "notification payload:" + payloads + " mid = " + mid);
        if (!(payloads == null || payloads.equals(""))) {
        	if (!(SharedPreferenceUtil.isBlackHouse(context))) {
        		
        		DataFromPush mData = ListUtils.parsePushData(payloads, mid);

				if (mData != null && mData.getmDataItemContent() != null) {
					Intent i = new Intent(context, MsgCenterService.class);
					i.setAction("action_msg_from_push");
					i.putExtra("extras_coreservice_push_msg_data", mData);
					context.startService(i);
				}
				
			}
        }
	}

}
