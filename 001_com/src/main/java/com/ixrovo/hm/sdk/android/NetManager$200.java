/*
 * Runnable that runs a paged chat offline-message fetch through doGetChatOfflineMessageInner,
 * using the lastId, direction and pageSize captured at construction. Any exception is passed to
 * handlerRequestException with the same listener and then printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetChatOfflineMessageListener;

class NetManager$200
	implements Runnable
{

	final OnGetChatOfflineMessageListener lsn;

	final int direction;

	final long lastId;

	final int pageSize;

	final NetManager this$0;

	NetManager$200(NetManager netmanager, long lastIdValue, int directionValue, int pageSizeValue, OnGetChatOfflineMessageListener ongetchatofflinemessagelistener)
	{
		this$0 = netmanager;
		lastId = lastIdValue;
		direction = directionValue;
		pageSize = pageSizeValue;
		lsn = ongetchatofflinemessagelistener;
	}

	public void run()
	{
		try
		{
			// The arguments go in the same order the constructor received them, so the two int
			// values (direction and pageSize) must not be swapped.
			this$0.doGetChatOfflineMessageInner(lastId, direction, pageSize, lsn);
			return;
		}
		catch (Exception exception)
		{
			this$0.handlerRequestException(exception, lsn);
			exception.printStackTrace();
		}
	}
}
