/*
 * Runnable that completes an optional logout listener as failed, passing false for both flags,
 * code 4097 and the message of the captured exception.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnLogoutListener;

class NetManager$10 implements Runnable {
	final NetManager manager;
	final OnLogoutListener listener;
	final Exception exception;

	NetManager$10(NetManager manager, OnLogoutListener listener, Exception exception) {
		this.manager = manager;
		this.listener = listener;
		this.exception = exception;
	}

	public void run() {
		if (this.listener != null)
			this.listener.onComplete(false, false, 4097, this.exception.getMessage());
	}
}
