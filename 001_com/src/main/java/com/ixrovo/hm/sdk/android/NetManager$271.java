/*
 * Reports an ax request as failed. When a listener is present, it gets false, a null result, and
 * the request's return code and message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.ax;

class NetManager$271 implements Runnable {
	final NetManager netManager;
	final OnResponseListener listener;
	final ax request;

	NetManager$271(NetManager netManager,
			OnResponseListener onResponseListener, ax request) {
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
