package com.ixrovo.hm.sdk.android;

import org.b.b_2;

/**
 * Delivers a decode failure from NetManager$27 with code 4097 when posted to mHandler.
 */
class NetManager$27$1 implements Runnable {
	final NetManager$27 task;
	final b_2 error;

	NetManager$27$1(NetManager$27 task, b_2 error) {
		this.task = task;
		this.error = error;
	}

	public void run() {
		if (this.task.listener != null) {
			this.task.listener.onComplete(false, null, 4097, this.error.getMessage());
		}
	}
}
