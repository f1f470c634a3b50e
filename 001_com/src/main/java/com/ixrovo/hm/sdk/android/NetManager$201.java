/*
 * Runnable that delivers a chat offline-message response. It deserializes the raw response of
 * request bv into a ChatMessageList and reports success. On a JSONException it instead reports
 * failure with code 4097 and the exception message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.ChatMessageList;
import com.ixrovo.hm.sdk.android.listener.OnGetChatOfflineMessageListener;
import com.pingan.e.a.a.bv;
import com.pingan.e.a.b.cn_2;

import org.json.JSONException;

class NetManager$201
	implements Runnable
{

	final OnGetChatOfflineMessageListener lsn;

	final bv req;

	final NetManager this$0;

	NetManager$201(NetManager netmanager, bv request, OnGetChatOfflineMessageListener ongetchatofflinemessagelistener)
	{
		this$0 = netmanager;
		req = request;
		lsn = ongetchatofflinemessagelistener;
	}

	public void run()
	{
		ChatMessageList chatmessagelist;
		// When the request has no response, the flow falls to the success callback with a null
		// list rather than reporting an error.
		if (req.getResponse() != null)
			try
			{
				chatmessagelist = ChatMessageList.deserialize(req.getResponse().a());
			}
			catch (JSONException exception)
			{
				if (lsn != null)
					lsn.onComplete(false, null, 4097, exception.getMessage());
				exception.printStackTrace();
				chatmessagelist = null;
				return;
			}
		else
			chatmessagelist = null;
		// Reached only when parsing succeeded or there was no response; the return code is passed
		// as 0 here, not read from the request.
		if (lsn != null)
			lsn.onComplete(true, chatmessagelist, 0, null);
	}
}
