/*
 * Pool task that performs the basic-info upload through StatisManager.uploadBasicInfoNow using the
 * stored context.
 */
package com.fenrenix.adpush.b;

import android.content.Context;

final class UploadBasicInfoTask implements Runnable {

	final Context context;

	UploadBasicInfoTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		StatisManager.uploadBasicInfoNow(this.context);
	}
}
