/*
 * Runnable that binds a voucher by passing the stored voucherSecret to doBindVoucherInner. A
 * thrown exception is passed to handlerRequestException with the same listener and then printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnBindVoucherListener;

class NetManager$216
	implements Runnable
{

	final OnBindVoucherListener lsn;

	final String voucherSecret;

	final NetManager this$0;

	NetManager$216(NetManager netmanager, String voucherSecretValue, OnBindVoucherListener onbindvoucherlistener)
	{
		this$0 = netmanager;
		voucherSecret = voucherSecretValue;
		lsn = onbindvoucherlistener;
	}

	public void run()
	{
		try
		{
			this$0.doBindVoucherInner(voucherSecret, lsn);
			return;
		}
		catch (Exception exception)
		{
			this$0.handlerRequestException(exception, lsn);
			exception.printStackTrace();
		}
	}
}
