/*
 * Runnable posted by NetManager$108 that completes the task's listener with success, the list of
 * uploaded file names and code 0.
 */
package com.ixrovo.hm.sdk.android;

import java.util.List;

class NetManager$108$1 implements Runnable {
	final NetManager$108 task;
	final List uploadFileNames;

	NetManager$108$1(NetManager$108 task, List uploadFileNames) {
		this.task = task;
		this.uploadFileNames = uploadFileNames;
	}

	public void run() {
		if (this.task.listener != null)
			this.task.listener.onComplete(true, this.uploadFileNames, 0, null);
	}
}
