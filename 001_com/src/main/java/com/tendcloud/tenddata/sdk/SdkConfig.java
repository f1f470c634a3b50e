/*
 * Holds the SDK's static configuration. init normalizes and stores the app and channel ids,
 * creates a main-thread handler if appContext is already set, and saves both ids in the
 * background. The getters fall back to the saved values when the in-memory ones are blank.
 */
package com.tendcloud.tenddata.sdk;

import com.tendcloud.tenddata.sdkcore.CommonUtils;

import com.tendcloud.tenddata.sdkcore.SharedPrefs;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.nio.channels.FileChannel;
import java.util.Map;
import java.util.TreeMap;

class SdkConfig {
	static String appId;
	static String channelId;
	static String appSecret;
	static String channelSecret;
	static boolean reportEnabled = true;
	static boolean uploadEnabled = true;
	static long intervalMillis;
	static boolean initialized = false;
	static long lastReportTime = 0L;
	static boolean pending;
	static Context appContext;
	static FileChannel fileChannel;
	static Handler mainHandler;
	static long lastSaveTime;
	final static Map<String, Object> settings;
	static final String sdkPrefix;
	static final String appIdKey;
	static final String channelIdKey;

	static {
		appId = "";
		channelId = "Default";
		intervalMillis = 30000L;
		settings = new TreeMap();
		// "KPL" is never empty, so the prefix is always "KPL" and the keys become "KPL_APP_ID" and
		// "KPL_CHANNEL_ID".
		sdkPrefix = TextUtils.isEmpty("KPL") ? "TD" : "KPL";
		appIdKey = sdkPrefix + "_APP_ID";
		channelIdKey = sdkPrefix + "_CHANNEL_ID";
	}

	static String getAppId(Context context) {
		if (CommonUtils.isBlank(appId)&&context!=null) {
			appId = SharedPrefs.getString3(context, "SkyEyeKPL_app_pefercen_profile", "SkyEyeKPL_appId", "");
		}

		return appId;
	}

	static String getChannelId(Context context) {
		// The "Default" set at class load counts as unset, so the saved channel wins until init
		// sets another one.
		if (CommonUtils.isBlank(channelId)||channelId.equals("Default")) {
			channelId = SharedPrefs.getString3(context, "SkyEyeKPL_app_pefercen_profile", "SkyEyeKPL_channelId", "");
		}

		return channelId;
	}

	static void init(String appId, String channelId) {
		if (SdkConfig.appContext != null) {
			SdkConfig.mainHandler = new Handler(SdkConfig.appContext.getMainLooper());
		}

		// keep only the part after the first "-"
		if (appId != null && !appId.trim().isEmpty() && appId.contains("-")) {
			// For "a-b-c" this gives "b". For "abc-", split drops the trailing empty part, so
			// index 1 throws and appId becomes null.
			try {
				appId = appId.split("-")[1];
			} catch (Throwable e) {
				appId = null;
			}
		}

		SdkConfig.appId = appId;
		// A blank channel keeps the earlier value, but appId is overwritten even when it is null.
		if (channelId != null && !channelId.trim().isEmpty()) {
			SdkConfig.channelId = channelId;
		}

		CommonUtils.execute(new SaveConfigTask());
	}

	static void setHttps(int https){
		SharedPrefs.putInt3(appContext, "SkyEyeKPL_app_pefercen_profile", "is_https", https);
	}

	static boolean isHttps() {
		// Any stored value other than 1, including the default of 2 when nothing is stored, reads
		// as false.
		int temp = SharedPrefs.getInt3(appContext, "SkyEyeKPL_app_pefercen_profile", "is_https", 2);
		return temp == 1 ? true : false;
	}

}
