/*
 * Runnable that delivers a group-chat offline-message response. It parses the raw response of
 * request bx into a GroupMessageList and reports success. If the JSON is malformed, it reports
 * code 4097 with the parser's message instead.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.GroupMessageList;
import com.ixrovo.hm.sdk.android.listener.OnGetGroupChatOfflineMessageListener;
import com.pingan.e.a.a.bx;
import com.pingan.e.a.b.cr;

import org.json.JSONException;

class NetManager$198
	implements Runnable
{

	final OnGetGroupChatOfflineMessageListener lsn;

	final bx req;

	final NetManager this$0;

	NetManager$198(NetManager netmanager, bx request, OnGetGroupChatOfflineMessageListener ongetgroupchatofflinemessagelistener)
	{
		this$0 = netmanager;
		req = request;
		lsn = ongetgroupchatofflinemessagelistener;
	}

	public void run()
	{
		GroupMessageList groupmessagelist;
		// A null response is not treated as an error: the listener still gets success, with a null
		// list.
		if (req.getResponse() != null)
			try
			{
				groupmessagelist = GroupMessageList.deserialize(req.getResponse().a());
			}
			catch (JSONException exception)
			{
				if (lsn != null)
					lsn.onComplete(false, null, 4097, exception.getMessage());
				exception.printStackTrace();
				// Returning here skips the success callback below, so a parse failure produces a
				// single onComplete call.
				return;
			}
		else
			groupmessagelist = null;
		if (lsn != null)
			lsn.onComplete(true, groupmessagelist, 0, null);
	}
}
