/*
 * Runs once on the executor after init: creates the singletons, subscribes the receiver, opens the
 * lock file, then runs the day check, app start and session start in order.
 */
package com.tendcloud.tenddata.sdk;

final class InitTask implements Runnable {

	@Override
	public void run() {
		SessionController.getInstance();
		EventRecorder.getInstance();
		EventBus.getInstance().register(EventReceiver.getInstance());
		SdkConfig.fileChannel = Analytics.openLockFile();
		Analytics.onAppForeground();
		Analytics.onAppStart();
		Analytics.onAppLaunch();
	}
}
