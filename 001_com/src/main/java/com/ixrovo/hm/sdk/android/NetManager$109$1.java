/*
 * Runnable posted by NetManager$109 after return code 0; it reports success with code 0 and no
 * message.
 */
package com.ixrovo.hm.sdk.android;

class NetManager$109$1 implements Runnable {
	final NetManager$109 task;

	NetManager$109$1(NetManager$109 task) {
		this.task = task;
	}

	public void run() {
		if (this.task.listener != null)
			this.task.listener.onComplete(true, 0, null);
	}
}
