/*
 * Queues a crash report. It first initializes the SDK if a context is available, then puts the
 * throwable, api type 5 and the current time into a payload and sends it as message 102.
 */
package com.tendcloud.tenddata.sdk;

import android.content.Context;
import android.os.Message;

final class ExceptionReportTask implements Runnable {
	final Throwable throwable;
	final Context context;

	ExceptionReportTask(Throwable throwable, Context context) {
		this.throwable = throwable;
		this.context = context;
	}

	@Override
	public void run() {
		try {
			if (throwable == null){
				return;
			}

			// With a null context, an uninitialized SDK stays uninitialized, but the report is
			// still queued.
			if (context != null && !Analytics.initialized) {
				Analytics.initSdk(context, null, null);
			}

			Analytics.EventPayload payload = new Analytics.EventPayload();
			payload.params.put("apiType", 5);
			payload.params.put("occurTime", String.valueOf(System.currentTimeMillis()));
			payload.params.put("throwable", throwable);

			Message.obtain(ProcessingHandlerHolder.getProcessingHandler(), 102, payload).sendToTarget();

		} catch (Throwable throwable) {
			// ignort exception
		}
	}
}
