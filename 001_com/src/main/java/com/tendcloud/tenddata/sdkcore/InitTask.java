/*
 * Runnable queued at session start that flushes pending reports through ReportFlusher when
 * CommonUtils.execute runs it.
 */
package com.tendcloud.tenddata.sdkcore;

class InitTask implements Runnable {

	final ReportApiImpl rai;

	InitTask(ReportApiImpl rai) {
		super();
		this.rai = rai;
	}

	public void run() {
		ReportFlusher.flush();
	}

}
