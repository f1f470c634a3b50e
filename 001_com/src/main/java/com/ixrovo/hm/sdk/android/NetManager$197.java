/*
 * Runnable that runs a paged group-chat offline-message fetch by passing lastId, direction and
 * pageSize to NetManager.doGetGroupChatOfflineMessageInner. If that call throws, the exception
 * goes to handlerRequestException with the same listener and is then printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetGroupChatOfflineMessageListener;

class NetManager$197
	implements Runnable
{

	final OnGetGroupChatOfflineMessageListener lsn;

	final int direction;

	final long lastId;

	final int pageSize;

	final NetManager this$0;

	NetManager$197(NetManager netmanager, long lastIdValue, int directionValue, int pageSizeValue, OnGetGroupChatOfflineMessageListener ongetgroupchatofflinemessagelistener)
	{
		this$0 = netmanager;
		lastId = lastIdValue;
		direction = directionValue;
		pageSize = pageSizeValue;
		lsn = ongetgroupchatofflinemessagelistener;
	}

	public void run()
	{
		try
		{
			// This return skips the catch block, so handlerRequestException is reached only when
			// the inner call throws.
			this$0.doGetGroupChatOfflineMessageInner(lastId, direction, pageSize, lsn);
			return;
		}
		catch (Exception exception)
		{
			this$0.handlerRequestException(exception, lsn);
			exception.printStackTrace();
		}
	}
}
