/*
 * Runnable that reports a failed credit query to an optional listener, with -1 as the long result
 * and the request's own return code and message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnQueryUserCreditListener;
import com.pingan.e.a.a.bp;

class NetManager$121 implements Runnable {
	final NetManager manager;
	final OnQueryUserCreditListener listener;
	final bp request;

	NetManager$121(NetManager manager, OnQueryUserCreditListener listener, bp request) {
		this.manager = manager;
		this.listener = listener;
		this.request = request;
	}

	public void run() {
		if (this.listener != null)
			this.listener.onComplete(false, -1L, this.request
					.getReturnCode(), this.request
					.getReturnMessage());
	}
}
