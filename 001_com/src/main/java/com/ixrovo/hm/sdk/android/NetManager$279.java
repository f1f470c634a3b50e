/*
 * Reports a dj walk data request as failed. When a listener is set, it receives false, a null
 * result, and the request's return code and message unchanged.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetPersonalWalkDataListener;
import com.pingan.e.a.a.dj;

class NetManager$279 implements Runnable {
	final NetManager netManager;
	final OnGetPersonalWalkDataListener listener;
	final dj request;

	NetManager$279(NetManager netManager,
			OnGetPersonalWalkDataListener onGetPersonalWalkDataListener, dj request) {
		this.netManager = netManager;
		this.listener = onGetPersonalWalkDataListener;
		this.request = request;
	}

	public void run() {
		if (this.listener != null) {
			this.listener.onComplete(false, null,
					this.request.getReturnCode(), this.request.getReturnMessage());
		}
	}
}
