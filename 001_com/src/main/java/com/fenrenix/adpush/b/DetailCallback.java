/*
 * Reply handler for the device-detail upload. On success it stores adpush_statis_only = "true",
 * after which reportStatistics no longer submits detail uploads. Errors only log the cause's
 * message.
 */
package com.fenrenix.adpush.b;

import com.fenrenix.adpush.util.ConfigStore;
import com.fenrenix.adpush.util.PushLog;
import com.fenrenix.adpush.net.HttpCallback;

class DetailCallback implements HttpCallback {

	final UploadDetailTask parent;

	DetailCallback(UploadDetailTask parent) {
		this.parent = parent;
	}

	@Override
	public void onError(int errorCode, Exception cause) {
		PushLog.logError(StatisManager.logTag, cause.getMessage());
	}

	@Override
	public void onSuccess(String data) {
		ConfigStore.put("adpush_statis_only", "true");
	}
}
