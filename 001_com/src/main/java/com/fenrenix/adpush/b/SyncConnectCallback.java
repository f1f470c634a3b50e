package com.fenrenix.adpush.b;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.fenrenix.adpush.util.PushLog;
import com.fenrenix.adpush.net.HttpCallback;

final class SyncConnectCallback implements HttpCallback {

	final ServerEndpoint result;

	SyncConnectCallback(ServerEndpoint result) {
		this.result = result;
	}

	@Override
	public void onError(int errorCode, Exception cause) {
		ThrowableExtension.printStackTrace(cause);
	}

	@Override
	public void onSuccess(String data) {
		PushLog.logInfo(StatisManager.logTag, "syncConnect == " + data);
		String[] parts = data.split(":");
		if (parts.length == 2) {
			result.host = parts[0];
			// A non-numeric port throws NumberFormatException here.
			result.port = Integer.valueOf(parts[1]);
		}
	}
}
