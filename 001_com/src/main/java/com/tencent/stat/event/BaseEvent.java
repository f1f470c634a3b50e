/*
 * Abstract base for analytics events that captures shared context when an event is built and
 * serializes it to JSON. The constructor takes a snapshot from the given Context: app key, custom
 * user id, device info, event index, app version and install channel. It also stamps the event
 * with the current time in whole seconds. fillBaseJson writes these common fields, then hands the
 * same object to the subclass's fillJson and returns its result. toJsonString turns that object
 * into a string.
 */
package com.tencent.stat.event;

import android.content.Context;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.tencent.stat.DeviceInfo;
import com.tencent.stat.DeviceInfoProvider;
import com.tencent.stat.StatConfig;
import com.tencent.stat.common.StatUtil;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public abstract class BaseEvent {
	
	protected String appKey = null;
	protected long timestamp = 0;
	protected DeviceInfo deviceInfo = null;
	protected String customUserId = null;
	protected Context context = null;
	protected String appVersion = null;
	protected String reserved = null;
	protected String extraInfo = null;
	protected int sequence = 0;
	protected int iEventIndex = 0;
	private static volatile boolean initialized = false;

	BaseEvent(Context context, int i) {
		this.context = context;
		// Whole seconds, not milliseconds: for example, 5999 ms becomes 5.
		this.timestamp = System.currentTimeMillis() / 1000L;
		this.sequence = i;
		this.appKey = StatConfig.getAppKey(context);
		this.customUserId = StatConfig.getCustomUserId(context);
		deviceInfo = DeviceInfoProvider.getInstance(context).getDeviceInfo(context);
		this.iEventIndex = StatUtil.getEventIndex(context);
		this.appVersion = StatUtil.getAppVersion(context);
		this.reserved = StatConfig.getInstallChannel(context);
	}

	public abstract EventType getEventType();

	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * Returns false when any step throws, including the subclass's fillJson, so false can also
	 * mean an object that was only partly filled.
	 */
	public boolean fillBaseJson(JSONObject jsonObject) {
		try {
			StatUtil.putJson(jsonObject, "ky", appKey);
			jsonObject.put("et", getEventType().getCode());
			if (deviceInfo != null) {
				jsonObject.put("ui", deviceInfo.getImei());
				StatUtil.putJson(jsonObject, "mc", deviceInfo.getMac());
				jsonObject.put("ut", deviceInfo.getUserType());
			}

			StatUtil.putJson(jsonObject, "cui", customUserId);
			// SESSION_ENV events omit av and ch, and every other event type carries them.
			if (getEventType() != EventType.SESSION_ENV) {
				StatUtil.putJson(jsonObject, "av", appVersion);
				StatUtil.putJson(jsonObject, "ch", reserved);
			}

			StatUtil.putJson(jsonObject, "mid", StatConfig.getMid(context));
			jsonObject.put("idx", iEventIndex);
			jsonObject.put("si", sequence);
			jsonObject.put("ts", timestamp);
			// ia is written only for userType 0 when the stored flag equals 1. Otherwise the key
			// is absent, not written as 0.
			if (deviceInfo != null && deviceInfo.getUserType() == 0 && StatUtil.getIaFlag(context) == 1) {
				jsonObject.put("ia", 1);
			}

			return fillJson(jsonObject);
		} catch (Throwable t) {
		}
		return false;
	}

	public String toJsonString() {
		String ret = "";
		try {
			JSONObject jsonObject = new JSONObject();
			// The boolean result is ignored, so a failed fill still yields the keys written before
			// the failure. Only a throw while building the string leaves the empty string.
			fillBaseJson(jsonObject);
			ret = jsonObject instanceof JSONObject ? JSONObjectInstrumentation
					.toString((JSONObject) jsonObject) : jsonObject.toString();
		} catch (Throwable localThrowable) {
		}
		return ret;
	}

	public Context getContext() {
		return this.context;
	}

	public abstract boolean fillJson(JSONObject paramJSONObject)
			throws JSONException;
}
