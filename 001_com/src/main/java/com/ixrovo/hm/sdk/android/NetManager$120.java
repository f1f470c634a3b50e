/*
 * Runnable that reports a successful credit query to an optional listener, passing the a field of
 * the request's response as the result, with code 0 and no message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnQueryUserCreditListener;
import com.pingan.e.a.a.bp;
import com.pingan.e.a.b.gf;

class NetManager$120 implements Runnable {
	final NetManager manager;
	final OnQueryUserCreditListener listener;
	final bp request;

	NetManager$120(NetManager manager, OnQueryUserCreditListener listener, bp request) {
		this.manager = manager;
		this.listener = listener;
		this.request = request;
	}

	public void run() {
		if (this.listener != null)
			this.listener.onComplete(true, this.request
					.getResponse().a, 0, null);
	}
}
