/*
 * Relays the ignore-setting result to the CustomerPushSetCallback held by the owning
 * IgnoreSetTask, after logging it. A null callback means the outcome is only logged. Success
 * passes on "ignore success" followed directly by the server data.
 */
package com.fenrenix.adpush.b;

import com.fenrenix.adpush.util.PushLog;
import com.fenrenix.adpush.net.HttpCallback;

class IgnoreSetCallback implements HttpCallback {

	final IgnoreSetTask parent;

	IgnoreSetCallback(IgnoreSetTask parent) {
		this.parent = parent;
	}

	@Override
	public void onError(int errorCode, Exception cause) {
		String errorMsg = cause.getMessage();
		PushLog.logError(StatisManager.logTag, "ignore set err: " + cause.getMessage());
		if (this.parent.callback != null) {
			this.parent.callback.onFailure(errorCode, errorMsg);
		}
	}

	@Override
	public void onSuccess(String data) {
		PushLog.logDebug(StatisManager.logTag, "ignore success" + data);
		if (this.parent.callback != null) {
			this.parent.callback.onSuccess("ignore success" + data);
		}
	}
}
