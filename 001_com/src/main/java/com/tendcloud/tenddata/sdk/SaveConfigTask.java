package com.tendcloud.tenddata.sdk;

/**
 * Writes the current appId and channelId from SdkConfig, so it should run after they are set.
 */
final class SaveConfigTask implements Runnable {
	@Override
	public void run() {
		PrefsUtil.putString2(SdkConfig.appContext, "SkyEyeKPL_app_pefercen_profile", "SkyEyeKPL_appId", SdkConfig.appId);
		PrefsUtil.putString2(SdkConfig.appContext, "SkyEyeKPL_app_pefercen_profile", "SkyEyeKPL_channelId", SdkConfig.channelId);
	}
}
