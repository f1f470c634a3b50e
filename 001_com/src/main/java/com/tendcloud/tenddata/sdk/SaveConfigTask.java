/*
 * Writes SdkConfig's current app id and channel id into the preferences file that SdkConfig's
 * getters read back from.
 */
package com.tendcloud.tenddata.sdk;

import com.tendcloud.tenddata.sdkcore.SharedPrefs;

final class SaveConfigTask implements Runnable {
	@Override
	public void run() {
		SharedPrefs.putString3(SdkConfig.appContext, "SkyEyeKPL_app_pefercen_profile", "SkyEyeKPL_appId", SdkConfig.appId);
		SharedPrefs.putString3(SdkConfig.appContext, "SkyEyeKPL_app_pefercen_profile", "SkyEyeKPL_channelId", SdkConfig.channelId);
	}
}
