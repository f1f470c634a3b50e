/*
 * Typed getters and setters for SDK state, kept through SharedPrefs in two preference files. Every
 * public method uses SdkConfig.appContext, so that context must be set before any call. P1 holds
 * long-lived values such as the start time, session key, profile flag, init time and keys. P2
 * holds per-run values such as the end time, activity start, last activity and server response
 * timing. Each getter supplies its own default for a missing key.
 */
package com.tendcloud.tenddata.sdkcore;

import android.content.Context;

class SkyPrefs {
	
	/**
	 * Long-lived preference file, used for values meant to outlast a single run.
	 */
	private static final String P1 = "SkyEyeRYMpref_longtime";
	
	/**
	 * Short-lived preference file; its name differs from the "SkyEyepref_shorttime" file
	 * AppVersionInfo writes version data to.
	 */
	private static final String P2 = "SkyEyeRYMpref_shorttime";
	
	private static final String KEY_START = "SkyEyeRYMpref.start.key";
	
	private static final String KEY_END = "SkyEyeRYMpref.end.key";
	
	private static final String KEY_ACT_START = "SkyEyeRYMpref.actstart.key";
	
	private static final String KEY_SESSION = "SkyEyeRYMpref.session.key";
	
	private static final String KEY_LAST_ACT = "SkyEyeRYMpref.lastactivity.key";
	
	private static final String KEY_RESPONSE_TIME = "SkyEyeRYMpref.response.time";
	
	private static final String KEY_NEXT_TIME = "SkyEyeRYMpref.next.time";
	
	private static final String KEY_PROFILE = "SkyEyeRYMpref.profile.key";
	
	private static final String KEY_INIT = "SkyEyeRYMpref.init.key";
	
	private static final String KEY_QUIT = "SkyEyeRYMisAppQuiting";
	
	/**
	 * These private helpers only pass the file name and key through to the matching SharedPrefs
	 * methods.
	 */
	private static String getString(final Context ctx, final String pref,
			final String key, final String v) {
		return SharedPrefs.getString3(ctx, pref, key, v);
	}
	
	private static void putString(final Context ctx, final String pref, 
			final String key, final String value) {
		SharedPrefs.putString3(ctx, pref, key, value);
	}
	
	private static long getLong(final Context ctx, final String pref,
			final String key, final long v) {
		return SharedPrefs.getLong3(ctx, pref, key, v);
	}
	
	private static void putLong(final Context ctx, final String pref, 
			final String key, final long value) {
		SharedPrefs.putLong3(ctx, pref, key, value);
	}
	
	private static int getInt(final Context ctx, final String pref,
			final String key, final int v) {
		return SharedPrefs.getInt3(ctx, pref, key, v);
	}
	
	private static void putInt(final Context ctx, final String pref, 
			final String key, final int value) {
		SharedPrefs.putInt3(ctx, pref, key, value);
	}
	
	static long getStartKey() {
		// 0 when no start time was ever stored.
		return getLong(SdkConfig.appContext, P1, KEY_START, 0);
	}
	
	static void setStartKey(final long time) {
		putLong(SdkConfig.appContext, P1, KEY_START, time);
	}
	
	static long getEndKey() {
		return getLong(SdkConfig.appContext, P2, KEY_END, 0);
	}
	
	static void setEndKey(final long time) {
		putLong(SdkConfig.appContext, P2, KEY_END, time);
	}
	
	static void setActStartKey(final long time) {
		putLong(SdkConfig.appContext, P2, KEY_ACT_START, time);
	}
	
	static void setSessionKey(final String key) {
		putString(SdkConfig.appContext, P1, KEY_SESSION, key);
	}
	
	static String getSessionKey() {
		// Null until a session key is stored.
		return getString(SdkConfig.appContext, P1, KEY_SESSION, null);
	}
	
	static String getLastActivity() {
		// Returns an empty string rather than null when nothing is recorded, so callers can
		// compare without a null check.
		return getString(SdkConfig.appContext, P2, KEY_LAST_ACT, "");
	}
	
	static void setLastActivity(final String actName) {
		putString(SdkConfig.appContext, P2, KEY_LAST_ACT, actName);
	}
	
	static void setResponseTime(final long time) {
		// Written by ReportSender.send with System.currentTimeMillis after each parsed server
		// reply.
		putLong(SdkConfig.appContext, P2, KEY_RESPONSE_TIME, time);
	}
	
	static long getResponseTime() {
		return getLong(SdkConfig.appContext, P2, KEY_RESPONSE_TIME, 0);
	}
	
	static void setNextTime(final int seconds) {
		// Holds the next_time value from the last server reply; the getter returns 0 if none was
		// received.
		putInt(SdkConfig.appContext, P2, KEY_NEXT_TIME, seconds);
	}
	
	static int getNextTime() {
		return getInt(SdkConfig.appContext, P2, KEY_NEXT_TIME, 0);
	}
	
	static void setAppQuiting(final String timestamp) {
		putString(SdkConfig.appContext, P1, KEY_QUIT, timestamp);
	}
	
	static String getAppQuiting() {
		// Default is the string "-1", not null, when no quit timestamp is stored.
		return getString(SdkConfig.appContext, P1, KEY_QUIT, "-1");
	}
	
	static int getProfileKey() {
		// The int read returns 1 for a missing key as well as for a stored 1. In that case the key
		// is read again as a long with default 1L, and the result is cast to int.
		final int ret = getInt(SdkConfig.appContext, P1, KEY_PROFILE, 1);
		if (ret == 1) {
			return (int) getLong(SdkConfig.appContext, P1, KEY_PROFILE, 1L);
		}
		return ret;
	}
	
	static void setProfileKey(final boolean explicit) {
		// Stored as int 1 for true and 0 for false.
		putInt(SdkConfig.appContext, P1, KEY_PROFILE, explicit ? 1 : 0);
	}
	
	static void setInitKey(final long time) {
		putLong(SdkConfig.appContext, P1, KEY_INIT, time);
	}
	
	static long getInitKey() {
		return getLong(SdkConfig.appContext, P1, KEY_INIT, 0L);
	}

	static String getXorKey() {
		// Null until setXorKey stores a value.
		return getString(SdkConfig.appContext, P1,
				"sky.eye.xor.key", null);
	}

	static void setXorKey(final String value) {
		putString(SdkConfig.appContext, P1, "sky.eye.xor.key", value);
	}

	static String getAesKey() {
		// Base64 AES key written by AesCipher on first derivation; null until then.
		return getString(SdkConfig.appContext, P1,
				"SkyEyeRYMaes_key", null);
	}

	static void setAesKey(final String value) {
		putString(SdkConfig.appContext, P1, "SkyEyeRYMaes_key", value);
	}
	
	
	static public int getVersionCode() {
		try {
			// -1 only if AppVersionInfo itself throws; its own sentinels such as -2, -3 or -4 pass
			// through unchanged.
			return AppVersionInfo.getInstance().getVersionCode(SdkConfig.appContext);
		} catch (final Throwable ignore) {
			return -1;
		}
	}
	
	static public String getVersionName() {
		try {
			// Falls back to "unknown" if the lookup throws, the same default AppVersionInfo uses.
			return AppVersionInfo.getInstance().getVersionName(SdkConfig.appContext);
		} catch (final Throwable ignore) {
			return "unknown";
		}
	}
	
}
