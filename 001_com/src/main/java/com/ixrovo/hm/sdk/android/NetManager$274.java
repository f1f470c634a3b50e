/*
 * Reports an au request as failed. A non-null listener receives false, no result, and the
 * request's return code and message unchanged.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.au;

class NetManager$274 implements Runnable {
	final NetManager netManager;
	final OnResponseListener listener;
	final au request;

	NetManager$274(NetManager netManager,
			OnResponseListener onResponseListener, au request) {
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
