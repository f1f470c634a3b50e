/*
 * Is posted by NetManager$27 to report a decode failure. It reads the task's listener and, when
 * one is set, sends code 4097 with the JSONException's message.
 */
package com.ixrovo.hm.sdk.android;

import org.json.JSONException;

class NetManager$27$1 implements Runnable {
	final NetManager$27 task;
	final JSONException error;

	NetManager$27$1(NetManager$27 task, JSONException error) {
		this.task = task;
		this.error = error;
	}

	public void run() {
		if (this.task.listener != null) {
			this.task.listener.onComplete(false, null, 4097, this.error.getMessage());
		}
	}
}
