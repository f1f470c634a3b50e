/*
 * Handles the basic-info upload reply. Errors are only logged. On success it stores the current
 * time under statis-set-lastTime, which scheduleUpload checks through AppUtils.isExpired.
 */
package com.fenrenix.adpush.b;

import com.fenrenix.adpush.util.PushLog;
import com.fenrenix.adpush.util.SharedPrefs;
import com.fenrenix.adpush.net.HttpCallback;

final class BasicInfoCallback implements HttpCallback {
	@Override
	public void onError(int errorCode, Exception cause) {
		PushLog.logWarn(StatisManager.logTag,
				"upload basic info err: " + errorCode + " " + cause);
	}

	@Override
	public void onSuccess(String data) {
		PushLog.logDebug(StatisManager.logTag, "upload basic info done: " + data);
		SharedPrefs.put("statis-set-lastTime",
				Long.valueOf(System.currentTimeMillis()));
		// Resets the counter that the next upload sends as its reconnect parameter.
		SharedPrefs.put("adpush_shared_line_error", 0);
	}
}
