/*
 * Reports a failed fs request to an OnGetSystemTaskInfoListListener with false, no result, and the
 * request's return code and message. Nothing is called when the listener is null.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetSystemTaskInfoListListener;
import com.pingan.e.a.a.fs;

class NetManager$28 implements Runnable {
	final NetManager netManager;
	final OnGetSystemTaskInfoListListener listener;
	final fs request;

	NetManager$28(NetManager netManager,
			OnGetSystemTaskInfoListListener onGetSystemTaskInfoListListener,
			fs request) {
		this.netManager = netManager;
		this.listener = onGetSystemTaskInfoListListener;
		this.request = request;
	}

	public void run() {
		if (this.listener != null) {
			this.listener.onComplete(false, null,
					this.request.getReturnCode(), this.request.getReturnMessage());
		}
	}
}
