/*
 * Writes the current SdkConfig appId and channelId into the shared preference profile, where
 * getAppId and getChannelId reload them later.
 */
package com.tendcloud.tenddata.sdkcore;

final class ConfigSaveTask implements Runnable
{

	@Override
	public void run()
	{
		SharedPrefs.putString3(SdkConfig.appContext, "SkyEyeRYM_app_pefercen_profile", "SkyEyeRYM_appId", SdkConfig.appId);
		SharedPrefs.putString3(SdkConfig.appContext, "SkyEyeRYM_app_pefercen_profile", "SkyEyeRYM_channelId", SdkConfig.channelId);
	}
}
