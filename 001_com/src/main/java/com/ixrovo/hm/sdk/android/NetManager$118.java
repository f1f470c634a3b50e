/*
 * Runnable that reports failure to an optional listener, passing false in both the success and
 * result slots along with the request's own return code and message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.fy;

class NetManager$118 implements Runnable {
	final NetManager manager;
	final OnResponseListener listener;
	final fy request;

	NetManager$118(NetManager manager, OnResponseListener listener, fy request) {
		this.manager = manager;
		this.listener = listener;
		this.request = request;
	}

	public void run() {
		if (this.listener != null)
			this.listener.onComplete(false, false, this.request
					.getReturnCode(), this.request
					.getReturnMessage());
	}
}
