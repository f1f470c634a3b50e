/*
 * Runnable posted by NetManager$109 on a nonzero return code; it reports failure to the task's
 * listener with the request's return code and message.
 */
package com.ixrovo.hm.sdk.android;

import com.pingan.e.a.a.fx;

class NetManager$109$2 implements Runnable {
	final NetManager$109 task;
	final fx request;

	NetManager$109$2(NetManager$109 task, fx request) {
		this.task = task;
		this.request = request;
	}

	public void run() {
		if (this.task.listener != null)
			this.task.listener.onComplete(false, this.request
					.getReturnCode(), this.request.getReturnMessage());
	}
}
