/*
 * Sets up event tracking, the cache and the bus, registers the report sender on the bus, stores
 * the lock file channel, then signals app foreground.
 */
package com.tendcloud.tenddata.sdkcore;

final class StartupTask implements Runnable
{
	@Override
	public void run()
	{
		EventTrackTask.init();
		EventCache.getInstance();
		EventBus eventBus = EventBus.getInstance();
		ReportSender reportSender = ReportSender.getInstance();
		eventBus.register(reportSender);
		SdkConfig.logChannel = SkyEyeAgent.getLockFileChannel();
		SkyEyeAgent.onAppForeground();
	}
}
