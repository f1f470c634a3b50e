/*
 * Runnable that requests the user's last message id through doGetUserLastMessageIdInner.
 * Exceptions are forwarded to handlerRequestException with the listener and printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$207
	implements Runnable
{

	final OnResponseListener lsn;

	final NetManager this$0;

	NetManager$207(NetManager netmanager, OnResponseListener onresponselistener)
	{
		this$0 = netmanager;
		lsn = onresponselistener;
	}

	public void run()
	{
		try
		{
			this$0.doGetUserLastMessageIdInner(lsn);
			return;
		}
		catch (Exception exception)
		{
			this$0.handlerRequestException(exception, lsn);
			exception.printStackTrace();
		}
	}
}
