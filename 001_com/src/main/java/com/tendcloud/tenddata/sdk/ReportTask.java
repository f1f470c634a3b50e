/*
 * Runnable that SdkApiImpl.trackEvent submits; running it calls BackgroundStarter.start().
 */
package com.tendcloud.tenddata.sdk;

class ReportTask implements Runnable {

	final SdkApiImpl outer;

	ReportTask(SdkApiImpl obj) {
		outer = obj;
	}

	@Override
	public void run() {
		BackgroundStarter.start();
	}

}
