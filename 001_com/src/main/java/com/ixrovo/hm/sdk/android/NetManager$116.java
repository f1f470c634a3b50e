/*
 * Runnable that uploads a crash log together with version, channel, phone and system details. It
 * forwards all six captured strings, in the same order, plus the listener to
 * doUploadCrushErrorLogInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$116 implements Runnable {
	final NetManager manager;
	final String showVersion;
	final String channel;
	final String phoneVersion;
	final String systemVersion;
	final String buildVersion;
	final String crushLog;
	final OnResponseListener listener;

	NetManager$116(NetManager manager, String showVersion, String channel, String phoneVersion, String systemVersion, String buildVersion, String crushLog, OnResponseListener listener) {
		this.manager = manager;
		this.showVersion = showVersion;
		this.channel = channel;
		this.phoneVersion = phoneVersion;
		this.systemVersion = systemVersion;
		this.buildVersion = buildVersion;
		this.crushLog = crushLog;
		this.listener = listener;
	}

	public void run() {
		try {
			this.manager.doUploadCrushErrorLogInner(this.showVersion,
					this.channel, this.phoneVersion,
					this.systemVersion, this.buildVersion,
					this.crushLog, this.listener);
		} catch (Exception e) {
			// Exceptions from the upload reach the listener through handlerRequestException
			// instead of escaping run, and then the stack trace is printed.
			this.manager.handlerRequestException(e,
					this.listener);
			e.printStackTrace();
		}
	}
}
