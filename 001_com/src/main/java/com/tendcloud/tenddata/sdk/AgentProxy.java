/*
 * Static facade the host app calls: each tracking method first runs initSdk, which stores the
 * application context in SdkConfig and lazily fetches the SdkApiImpl singleton, then forwards to
 * that SdkApi and prints any Throwable instead of letting it propagate. Channel info, global
 * key-values and the exception flag go straight into SdkConfig without touching sdkApi. bindUser
 * is built on getDeviceId plus trackEventWithParams and only sends once Analytics.initialized is
 * set.
 */
package com.tendcloud.tenddata.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK代理类.
 * 其代理的对象为 {@link SdkApi}.
 */
public final class AgentProxy {

	/**
	 * Assigned only inside initSdk; every forwarding method calls initSdk before using it, so it
	 * is non-null by the time it is dereferenced.
	 */
	private static SdkApi sdkApi;

	/**
	 * Besides initSdk it calls SdkApi.init, which in SdkApiImpl runs the trackEvent path with null
	 * id and label to start the SDK.
	 */
	public static synchronized void init(Context context) {
		try {
			initSdk(context);
			sdkApi.init(context);
		} catch (Throwable e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	/**
	 * Stores both values in SdkConfig as given, without calling initSdk, so it does not depend on
	 * a context having been seen.
	 */
	public static void setChannelInfo(String platfromKey, String channallId) {
		SdkConfig.appSecret = platfromKey;
    SdkConfig.channelSecret = channallId;
	}

	public static void trackEventWithParams(Context context, String eventId, String eventLabel, Map<String, Object> kv) {
		try {
			initSdk(context);
			sdkApi.trackEventWithParams(context, eventId, eventLabel, kv);
		} catch (Throwable e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	public static synchronized void trackEvent(Context context, String eventId,
	                                           String eventLabel) {
		try {
			initSdk(context);
			sdkApi.trackEvent(context, eventId, eventLabel);
		} catch (Throwable e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	@Deprecated
	public static void onResume(Activity activity) {
		try {
			initSdk(activity);
			sdkApi.onResume(activity);
		} catch (Throwable e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	@Deprecated
	public static void onPause(Activity activity) {
		try {
			initSdk(activity);
			sdkApi.onPause(activity);
		} catch (Throwable e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	@Deprecated
	public static void trackPageEvent(Activity activity, String startEventLabel, String endEventLabel) {
		try {
			initSdk(activity);
			sdkApi.trackPageEvent(activity, startEventLabel, endEventLabel);
		} catch (Throwable e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	/**
	 * 统计Exception
	 */
	public static void reportException(Context context, Throwable e) {
		try {
			initSdk(context);
			sdkApi.reportException(context, e);
		} catch (Throwable e2) {
			ThrowableExtension.printStackTrace(e2);
		}
	}

	/**
	 * 自统计Exception
	 *
	 * @param exceptionReport 是否启用。true=启用；false=禁用。
	 */
	public static void setReportUncaughtExceptions(boolean exceptionReport) {
		try {
			// The flag lands in SdkConfig.initialized, the same field
			// SdkApiImpl.setReportUncaughtExceptions writes.
			SdkConfig.initialized = exceptionReport;
			if (logEnabled) {
				Log.i("SkyEyeKPLLog", "[PreSettings] setReportUncaughtExceptions: " + exceptionReport);
			}
		} catch (Throwable e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	/**
	 * 统计用户objId
	 */
	public static void setUser(Context context, String objId) {
		try {
			initSdk(context);
			sdkApi.bindUser(context, objId);
		} catch (Throwable e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	/**
	 * 获取设备id
	 */
	public static synchronized String getDeviceId(Context context)
	{
		try
		{
			initSdk(context);
			return sdkApi.getDeviceId(context);
		} catch (Throwable e)
		{
			ThrowableExtension.printStackTrace(e);
			// Any failure, including getApplicationContext on a null context inside initSdk,
			// yields null; bindUser then sends that null as the deviceId value.
			return null;
		}
	}

	/**
	 * 关联用户和设备id
	 */
	public static void bindUser(Context context, String objId){
		// When Analytics.initialized is false it logs an error and returns without sending
		// anything.
		if (!Analytics.initialized) {
			Logger.logError("PAD4.0 SDK is not initialized");
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("deviceId", getDeviceId(context));
		params.put("userId", objId);
		// The binding travels as an ordinary parameterised event with a fixed id and label; for
		// objId "u1" the params are deviceId mapped to the id from getDeviceId (possibly null) and
		// userId mapped to "u1".
		trackEventWithParams(context, "$BindEvent$UserId$DeviceId", "$BindEvent", params);
	}


	/**
	 * Gates the SkyEyeKPLLog Log.i output in this class; SdkApiImpl also reads it before logging
	 * through Logger.
	 */
	public static boolean logEnabled = true;			//KPL Log输出开关
	public static boolean reportExceptions;
	public static boolean runtimePermissionOn;		// ask for the storage permission at runtime (TCAgent.RUNTIME_PERMISSION_ON)
	public static boolean testOn;

	/**
	 * Only logs the two versions when logEnabled is true; nothing is stored.
	 */
	public static void setVersion(String appVersion, String sdkVersion) {
		if (logEnabled) {
			Log.i("SkyEyeKPLLog", "setVersion# app:" + appVersion + " sdk:" + sdkVersion);
		}
	}
	/**
	 * The log line needs a non-null key and value, but the put into SdkConfig.settings runs
	 * regardless, so null handling is left to that map.
	 */
	public static void setGlobalKV(String key,Object value) {
		if (logEnabled&&key!=null&&value!=null) {
			Log.i("SkyEyeKPLLog", "setGlobalKV# key:" + key + " value:" + value.toString());
		}
		SdkConfig.settings.put(key,value);
	}

	public static void removeGlobalKV(String key) {
		if (logEnabled&&key!=null) {
			Log.i("SkyEyeKPLLog", "removeGlobalKV# key:" + key);
		}
		SdkConfig.settings.remove(key);
	}

	public static void clearUser(Context context,String objId){
		try {
			initSdk(context);
			sdkApi.clearUser(context, objId);
		}catch (Throwable e){
			ThrowableExtension.printStackTrace(e);
		}
	}

	/**
	 * Overwrites SdkConfig.appContext on every call with the application context of whatever
	 * Context is passed, while the singleton is fetched once and cached; synchronized so
	 * concurrent first calls assign sdkApi only once.
	 */
	private synchronized static void initSdk(Context context) {
		SdkConfig.appContext = context.getApplicationContext();
		if (sdkApi == null) {
			long s = System.currentTimeMillis();
			sdkApi = SdkApiImpl.getInstance();
		}
	}

	public static boolean initialized = false;
    public static boolean paused = false;
}
