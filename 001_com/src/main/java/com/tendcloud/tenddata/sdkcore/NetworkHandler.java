/*
 * Runs on the network thread's looper and turns each queued ReportRequest into an upload. It first
 * publishes the request in ReportSender.current, because send reads the action name from there. A
 * request with no payload posts an empty result. Otherwise it clears SkyEyeAgent.sessionActive and
 * sends the payload. Messages holding anything else are ignored, and every exception is swallowed.
 */
package com.tendcloud.tenddata.sdkcore;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class NetworkHandler extends Handler {

	NetworkHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			if (msg.obj != null && msg.obj instanceof ReportRequest) {
				ReportSender.current = (ReportRequest) msg.obj;
				final int type = ReportSender.current.type;
				if (ReportSender.current.payload == null) {
					ReportSender.getInstance().postEmptyResult();
				} else {
					SkyEyeAgent.sessionActive = false;
					ReportSender.getInstance().send(
							ReportSender.current.url,
							ReportSender.current.appKey,
							ReportSender.current.host,
							ReportSender.current.contentType,
							ReportSender.current.payload,
							ReportSender.current.extra, type,
							ReportSender.current.compressed);
				}
			}
		} catch (Throwable ignore) {
		}
	}
}
