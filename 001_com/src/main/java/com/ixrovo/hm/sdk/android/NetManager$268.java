/*
 * Reports an hz request as failed. If a listener is set, it receives false, no result, and the
 * request's return code and message unchanged.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.hz;

class NetManager$268 implements Runnable {
	final NetManager netManager;
	final OnResponseListener listener;
	final hz request;

	NetManager$268(NetManager netManager,
			OnResponseListener onResponseListener, hz request) {
		this.netManager = netManager;
		this.listener = onResponseListener;
		this.request = request;
	}

	public void run() {
		if (this.listener != null) {
			this.listener.onComplete(false, null,
					this.request.getReturnCode(), this.request.getReturnMessage());
		}
	}
}
