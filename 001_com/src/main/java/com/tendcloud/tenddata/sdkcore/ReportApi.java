/*
 * Public entry points of the reporting SDK: activity resume and pause hooks, session start and
 * end, page and event tracking, error reporting, channel setting and the uncaught-exception
 * switch. ReportApiImpl implements it in this package.
 */
package com.tendcloud.tenddata.sdkcore;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public interface ReportApi {

	public void onResume(Activity act);

	public void onPause(Activity act);
	
	public void setReportUncaughtExceptions(boolean enabled);
	
	void init(Context ctx);
	
	String getDeviceInfo(Context ctx);
	
	void trackPage(Activity act, String page, String value);
	
	void setAppChannel(Context ctx, String channel);
	
	public void startSession(Context ctx, String trackingKey, String trackingChannel);
	
	public void endSession(Context ctx, String objId);
	
	void trackEvent(Context ctx, String eventId, String label, Map<String, Object> extraData);
	
	void reportError(Context ctx, Throwable errorThrowable);

}
