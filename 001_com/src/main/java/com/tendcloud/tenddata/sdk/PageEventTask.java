/*
 * Posts a single page event, tagged with its api type, the current time and the truncated page
 * name, as message 102 to the processing handler. It does this only once the SDK is initialized.
 */
package com.tendcloud.tenddata.sdk;

import com.tendcloud.tenddata.sdkcore.CommonUtils;

import android.os.Message;

final class PageEventTask implements Runnable {
	final int apiType;
	final String pageName;

	PageEventTask(int apiType, String pageName) {
		this.apiType = apiType;
		this.pageName = pageName;
	}

	@Override
	public void run() {
		try {
			if (Analytics.initialized) {
				Analytics.EventPayload payload = new Analytics.EventPayload();
				payload.params.put("apiType", this.apiType);
				payload.params.put("occurTime", String.valueOf(System.currentTimeMillis()));
				// A null page name is sent as an empty string rather than skipped.
				payload.params.put("pageName", this.pageName == null ? "" : CommonUtils.truncate(this.pageName));
				Message.obtain(ProcessingHandlerHolder.getProcessingHandler(), 102, payload).sendToTarget();
				// Set whatever the api type is.
				Analytics.paused = true;
			}
		} catch (Throwable throwable) {
			// ignort exception
		}
	}
}
