/*
 * Decides which statistics to upload and builds the requests. reportStatistics picks the one-time
 * detail upload until DetailCallback sets adpush_statis_only, and the basic-info upload after
 * that. scheduleUpload gates basic-info uploads on the timestamp BasicInfoCallback stores.
 * setStatistics adds an in-memory 30-minute throttle. URLs are the AppUtils.getHost value plus an
 * API path.
 */
package com.fenrenix.adpush.b;

import android.content.Context;

import com.fenrenix.adpush.util.AppUtils;
import com.fenrenix.adpush.util.ConfigStore;
import com.fenrenix.adpush.util.NetworkUtils;
import com.fenrenix.adpush.util.PushLog;
import com.fenrenix.adpush.util.SharedPrefs;
import com.fenrenix.adpush.util.StringUtils;
import com.fenrenix.adpush.net.CustomerPushSetCallback;
import com.fenrenix.adpush.net.HttpRequest;
import com.fenrenix.adpush.net.RequestParam;

import java.util.ArrayList;
import java.util.List;

public class StatisManager {

	static final String logTag = "d";
	/**
	 * Starts at -1 so the first shouldUpload call in a process passes.
	 */
	private static long lastUploadTime = -1;

	/**
	 * Requests /api/q/a/<appKey> with app=<appId>. The returned endpoint is the object
	 * SyncConnectCallback writes into, and it stays empty unless a host:port reply arrives.
	 */
	public static ServerEndpoint syncConnect(Context context) {

		PushLog.logInfo(logTag, "syncConnect begin ");

		final ServerEndpoint result = new ServerEndpoint();

		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("app", AppUtils.getAppId(context)));
		String url = buildUrl(context, String.format("/api/q/a/%s",
				AppUtils.getAppKey(context)));
		HttpRequest httpRequest = new HttpRequest(url,
				new SyncConnectCallback(result));
		httpRequest.execute(params);
		PushLog.logDebug(logTag, result.toString());
		return result;
	}

	public static void reportStatistics(Context context, boolean tryConnecting) {
		String statisOnly = ConfigStore.get("adpush_statis_only");
		// once the device details are uploaded only the basic info is refreshed
		if (!StringUtils.isEmpty(statisOnly)) {
			// With tryConnecting false, nothing is sent on this branch.
			if (tryConnecting) {
				scheduleUpload(context, false);
			}
		} else {
			TaskExecutor.submit(new UploadDetailTask(context, tryConnecting));
		}
	}

	public static void ignorePush(Context context, boolean ignore,
			CustomerPushSetCallback callback) {
		PushLog.logDebug(logTag, "ignore " + ignore);
		TaskExecutor.submit(new IgnoreSetTask(ignore, context, callback));
	}

	static String buildUrl(Context context, String api) {
		String urlHost = AppUtils.getHost(context);
		return urlHost + api;
	}

	public static void setStatistics(Context context) {
		boolean hasNet = NetworkUtils.isConnected(context);
		if (!hasNet) {
			return;
		}
		reportStatistics(context, false);
		boolean ifNeedUpLoad = shouldUpload();
		if (ifNeedUpLoad) {
			PushLog.logInfo(logTag, "setStatistics: ifNeedUpLoad=true");
			scheduleUpload(context, false);
		} else {
			PushLog.logInfo(logTag, "setStatistics: ifNeedUpLoad=false");
		}

	}

	// true at most once every 30 minutes
	private static boolean shouldUpload() {
		long now = System.currentTimeMillis();
		// 1800000 ms is 30 minutes. A call 1,200,000 ms after the last accepted one returns false.
		// A call 1,860,000 ms after returns true and restarts the window.
		boolean timeOut = now - lastUploadTime > 1800000;
		if (timeOut) {
			lastUploadTime = now;
		}
		return timeOut;
	}

	static void uploadBasicInfoNow(Context context) {
		uploadBasicInfo(context);
	}

	/**
	 * With removeFlag true the upload is unconditional; with false it runs only when isExpired
	 * reports the stored timestamp as expired. Every caller shown passes false.
	 */
	static void scheduleUpload(Context context, boolean removeFlag) {
		if (removeFlag) {
			TaskExecutor.submit(new UploadBasicInfoTask(context));
		} else {
			if (!AppUtils.isExpired("statis-set-lastTime", context)) {
				return;
			}
			TaskExecutor.submit(new UploadBasicInfoTask(context));
		}

	}

	private static void uploadBasicInfo(Context context) {
		PushLog.logDebug(logTag, String.format("try upload basic info"));
		int appVersion = AppUtils.getVersionCode(context);
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("operator", NetworkUtils.getOperator(context)));
		params.add(new RequestParam("app", AppUtils.getAppId(context)));
		params.add(new RequestParam("appver", "" + appVersion));
		params.add(new RequestParam("sdkver", "1.9.8"));
		params.add(new RequestParam("reconnect", ""
				+ String.valueOf(SharedPrefs.get("adpush_shared_line_error", 0))));
		params.add(new RequestParam("net", NetworkUtils.getNetworkType(context)));
		String url = buildUrl(context,
				String.format("/api/statis/%s", AppUtils.getAppKey(context)));
		HttpRequest request = new HttpRequest(url, new BasicInfoCallback());
		request.execute(params);
	}
}
