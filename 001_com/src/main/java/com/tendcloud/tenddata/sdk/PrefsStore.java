/*
 * Static accessors for the SDK's persisted state in two preference files, all reached through
 * SdkConfig.appContext. The long-term file holds keys, session data, profile and start/init times,
 * and the short-term file holds activity tracking. Every getter supplies its own default, so
 * callers get a value even before anything was stored. Version lookups are forwarded to
 * PackageInfoHelper.
 */
package com.tendcloud.tenddata.sdk;

import com.tendcloud.tenddata.sdkcore.SharedPrefs;

class PrefsStore {
	/**
	 * Null means no AES key is stored yet, and AesCipher then derives and saves one.
	 */
	static String getAesKey() {
		return SharedPrefs.getString3(SdkConfig.appContext,
				"SkyEyeKPLpref_longtime", "SkyEyeKPLaes_key", null);
	}

	static void setTime(long paramLong) {
		SharedPrefs.putLong3(SdkConfig.appContext, "SkyEyeKPLpref_longtime",
				"SkyEyeKPLpref.start.key", paramLong);
	}

	static void setAesKey(String paramString) {
		SharedPrefs.putString3(SdkConfig.appContext, "SkyEyeKPLpref_longtime",
				"SkyEyeKPLaes_key", paramString);
	}

	/**
	 * Stored as 1 or 0; getProfileFlag defaults to 1, so a flag that was never set reads as on.
	 */
	static void setProfileFlag(boolean paramBoolean) {
		SharedPrefs.putInt3(SdkConfig.appContext, "SkyEyeKPLpref_longtime",
				"SkyEyeKPLpref.profile.key", paramBoolean ? 1 : 0);
	}

	static String getXorKey() {
		return SharedPrefs.getString3(SdkConfig.appContext,
				"SkyEyeKPLpref_longtime", "sky.eye.xor.key", null);
	}

	static void setInitTime(long paramLong) {
		SharedPrefs.putLong3(SdkConfig.appContext, "SkyEyeKPLpref_longtime",
				"SkyEyeKPLpref.init.key", paramLong);
	}

	static void setXorKey(String paramString) {
		SharedPrefs.putString3(SdkConfig.appContext, "SkyEyeKPLpref_longtime",
				"sky.eye.xor.key", paramString);
	}

	static String getSessionKey() {
		return SharedPrefs.getString3(SdkConfig.appContext,
				"SkyEyeKPLpref_longtime", "SkyEyeKPLpref.session.key", null);
	}

	/**
	 * Activity start, end time and last activity live in the short-term file, while setTime and
	 * setInitTime write the long-term one.
	 */
	static void setActivityStartTime(long paramLong) {
		SharedPrefs.putLong3(SdkConfig.appContext, "SkyEyeKPLpref_shorttime",
				"SkyEyeKPLpref.actstart.key", paramLong);
	}

	static void setSessionKey(String paramString) {
		SharedPrefs.putString3(SdkConfig.appContext, "SkyEyeKPLpref_longtime",
				"SkyEyeKPLpref.session.key", paramString);
	}

	static String getLastActivity() {
		return SharedPrefs.getString3(SdkConfig.appContext,
				"SkyEyeKPLpref_shorttime", "SkyEyeKPLpref.lastactivity.key", "");
	}

	static void setEndTime(long paramLong) {
		SharedPrefs.putLong3(SdkConfig.appContext, "SkyEyeKPLpref_shorttime",
				"SkyEyeKPLpref.end.key", paramLong);
	}

	static void setLastActivity(String paramString) {
		SharedPrefs.putString3(SdkConfig.appContext, "SkyEyeKPLpref_shorttime",
				"SkyEyeKPLpref.lastactivity.key", paramString);
	}

	static long getStartTime() {
		return SharedPrefs.getLong3(SdkConfig.appContext,
				"SkyEyeKPLpref_longtime", "SkyEyeKPLpref.start.key", 0L);
	}

	static void setAppQuitting(String paramString) {
		SharedPrefs.putString3(SdkConfig.appContext, "SkyEyeKPLpref_longtime",
				"SkyEyeKPLisAppQuiting", paramString);
	}

	static long getInitTime() {
		return SharedPrefs.getLong3(SdkConfig.appContext,
				"SkyEyeKPLpref_longtime", "SkyEyeKPLpref.init.key", 0L);
	}

	static long getEndTime() {
		return SharedPrefs.getLong3(SdkConfig.appContext,
				"SkyEyeKPLpref_shorttime", "SkyEyeKPLpref.end.key", 0L);
	}

	static int getProfileFlag() {
		return SharedPrefs.getInt3(SdkConfig.appContext,
				"SkyEyeKPLpref_longtime", "SkyEyeKPLpref.profile.key", 1);
	}

	/**
	 * Returns the string "-1" when nothing has been stored; any other value is whatever string
	 * setAppQuitting last saved.
	 */
	static String getAppQuitting() {
		return SharedPrefs.getString3(SdkConfig.appContext,
				"SkyEyeKPLpref_longtime", "SkyEyeKPLisAppQuiting", "-1");
	}

	/**
	 * -1 only if the lookup itself throws, and PackageInfoHelper's own sentinels (-2, -3, -4) pass
	 * through unchanged.
	 */
	static int getVersionCode() {
		try {
			int i = PackageInfoHelper.getInstance().getVersionCode(
					SdkConfig.appContext);
			return i;
		} catch (Throwable localThrowable) {
		}
		return -1;
	}

	static String getVersionName() {
		try {
			String str = PackageInfoHelper.getInstance().getVersionName(
					SdkConfig.appContext);
			return str;
		} catch (Throwable localThrowable) {
		}
		return "unknown";
	}
}
