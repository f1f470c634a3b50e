package com.tendcloud.tenddata.sdk;

class PrefsStore {
	static String getAesKey() {
		return PrefsUtil.getString2(SdkConfig.appContext,
				"SkyEyeKPLpref_longtime", "SkyEyeKPLaes_key", null);
	}

	static void setTime(long paramLong) {
		PrefsUtil.putLong2(SdkConfig.appContext, "SkyEyeKPLpref_longtime",
				"SkyEyeKPLpref.start.key", paramLong);
	}

	static void setAesKey(String paramString) {
		PrefsUtil.putString2(SdkConfig.appContext, "SkyEyeKPLpref_longtime",
				"SkyEyeKPLaes_key", paramString);
	}

	static void setProfileFlag(boolean paramBoolean) {
		PrefsUtil.putInt2(SdkConfig.appContext, "SkyEyeKPLpref_longtime",
				"SkyEyeKPLpref.profile.key", paramBoolean ? 1 : 0);
	}

	static String getXorKey() {
		return PrefsUtil.getString2(SdkConfig.appContext,
				"SkyEyeKPLpref_longtime", "sky.eye.xor.key", null);
	}

	static void setInitTime(long paramLong) {
		PrefsUtil.putLong2(SdkConfig.appContext, "SkyEyeKPLpref_longtime",
				"SkyEyeKPLpref.init.key", paramLong);
	}

	static void setXorKey(String paramString) {
		PrefsUtil.putString2(SdkConfig.appContext, "SkyEyeKPLpref_longtime",
				"sky.eye.xor.key", paramString);
	}

	static String getSessionKey() {
		return PrefsUtil.getString2(SdkConfig.appContext,
				"SkyEyeKPLpref_longtime", "SkyEyeKPLpref.session.key", null);
	}

	static void setActivityStartTime(long paramLong) {
		PrefsUtil.putLong2(SdkConfig.appContext, "SkyEyeKPLpref_shorttime",
				"SkyEyeKPLpref.actstart.key", paramLong);
	}

	static void setSessionKey(String paramString) {
		PrefsUtil.putString2(SdkConfig.appContext, "SkyEyeKPLpref_longtime",
				"SkyEyeKPLpref.session.key", paramString);
	}

	static String getLastActivity() {
		return PrefsUtil.getString2(SdkConfig.appContext,
				"SkyEyeKPLpref_shorttime", "SkyEyeKPLpref.lastactivity.key", "");
	}

	static void setEndTime(long paramLong) {
		PrefsUtil.putLong2(SdkConfig.appContext, "SkyEyeKPLpref_shorttime",
				"SkyEyeKPLpref.end.key", paramLong);
	}

	static void setLastActivity(String paramString) {
		PrefsUtil.putString2(SdkConfig.appContext, "SkyEyeKPLpref_shorttime",
				"SkyEyeKPLpref.lastactivity.key", paramString);
	}

	static long getStartTime() {
		return PrefsUtil.getLong2(SdkConfig.appContext,
				"SkyEyeKPLpref_longtime", "SkyEyeKPLpref.start.key", 0L);
	}

	static void setAppQuitting(String paramString) {
		PrefsUtil.putString2(SdkConfig.appContext, "SkyEyeKPLpref_longtime",
				"SkyEyeKPLisAppQuiting", paramString);
	}

	static long getInitTime() {
		return PrefsUtil.getLong2(SdkConfig.appContext,
				"SkyEyeKPLpref_longtime", "SkyEyeKPLpref.init.key", 0L);
	}

	static long getEndTime() {
		return PrefsUtil.getLong2(SdkConfig.appContext,
				"SkyEyeKPLpref_shorttime", "SkyEyeKPLpref.end.key", 0L);
	}

	static int getProfileFlag() {
		return PrefsUtil.getInt2(SdkConfig.appContext,
				"SkyEyeKPLpref_longtime", "SkyEyeKPLpref.profile.key", 1);
	}

	static String getAppQuitting() {
		return PrefsUtil.getString2(SdkConfig.appContext,
				"SkyEyeKPLpref_longtime", "SkyEyeKPLisAppQuiting", "-1");
	}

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
