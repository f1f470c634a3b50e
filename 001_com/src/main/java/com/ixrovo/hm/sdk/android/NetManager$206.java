/*
 * Runnable that joins a group and fetches its info through doJoinGroupAndGetInfoInner, using the
 * stored groupId. An exception from that call is passed to handlerRequestException with the same
 * listener, then printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnJoinGroupAndGetInfoListener;

class NetManager$206
	implements Runnable
{

	final OnJoinGroupAndGetInfoListener lsn;

	final long groupId;

	final NetManager this$0;

	NetManager$206(NetManager netmanager, long groupIdValue, OnJoinGroupAndGetInfoListener onjoingroupandgetinfolistener)
	{
		this$0 = netmanager;
		groupId = groupIdValue;
		lsn = onjoingroupandgetinfolistener;
	}

	public void run()
	{
		try
		{
			this$0.doJoinGroupAndGetInfoInner(groupId, lsn);
			return;
		}
		catch (Exception exception)
		{
			this$0.handlerRequestException(exception, lsn);
			exception.printStackTrace();
		}
	}
}
