/*
 * Runnable posted by NetManager$108 when no file was uploaded; it reports failure 4105 with the
 * picture-upload-failed text.
 */
package com.ixrovo.hm.sdk.android;

class NetManager$108$2 implements Runnable {
	final NetManager$108 task;

	NetManager$108$2(NetManager$108 task) {
		this.task = task;
	}

	public void run() {
		if (this.task.listener != null)
			this.task.listener.onComplete(false, null, 4105, this.task.manager.mContext
					.getString(R.string.picture_upload_failed));
	}
}
