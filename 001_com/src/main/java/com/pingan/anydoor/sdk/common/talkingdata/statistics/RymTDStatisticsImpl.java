/*
 * StatisticsProvider backed by TCAgent: each implemented method passes its arguments to the
 * TCAgent call of the same name and then writes a Logger debug line naming it. It takes effect
 * once passed to AnyDoorStatistics.setStatisticsInstance. The three-argument onEvent is not on the
 * interface, so a caller holding a StatisticsProvider, such as AnyDoorStatistics, never reaches
 * it.
 */
package com.pingan.anydoor.sdk.common.talkingdata.statistics;

import android.app.Activity;
import android.content.Context;

import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.sdk.common.talkingdata.tracking.StatisticsProvider;
import com.tendcloud.tenddata.sdk.TCAgent;

import java.util.HashMap;
import java.util.Map;

public class RymTDStatisticsImpl implements StatisticsProvider {

	@Override
	public void init(Context context) {		
		TCAgent.init(context);
		Logger.d("rym===TDStatisticsImpl:agent.init");
	}
	
	@Override
	public void init(Context context, String appKey, String channelId){
		TCAgent.init(context, appKey, channelId);
		Logger.d("rym===TDStatisticsImpl:agent.init2");
	}

	@Override
	public void onResume(Activity activity) {
		TCAgent.onResume(activity);
		// The log line follows the TCAgent call, so it appears only when that call returned
		// normally; the other forwarding methods use the same order.
		Logger.d("rym===TDStatisticsImpl:agent.onResume");
	}

	@Override
	public void onPause(Activity activity) {
		TCAgent.onPause(activity);
		Logger.d("rym===TDStatisticsImpl:agent.onPause");
	}

	@Override
	public void onPageStart(Activity activity, String pageName) {
		TCAgent.onPageStart(activity, pageName);
		Logger.d("rym===TDStatisticsImpl:agent.onPageStart");
	}

	@Override
	public void onPageEnd(Activity activity, String pageName) {
		TCAgent.onPageEnd(activity, pageName);
		Logger.d("rym===TDStatisticsImpl:agent.onPageEnd");
	}

	@Override
	public void onEvent(Context context, String eventID) {
		TCAgent.onEvent(context, eventID);
		Logger.d("rym===TDStatisticsImpl:agent.onEvent1");
	}

	public void onEvent(Context context, String eventID, String eventLabel) {
		TCAgent.onEvent(context, eventID, eventLabel);
		Logger.d("rym===TDStatisticsImpl:agent.onEvent2");
	}

	@Override
	public void onEvent(Context context, String eventID, String eventLabel,
			Map<String, String> parameters) {
		// Copies the caller's entries into a new HashMap, so TCAgent receives its own map; a null
		// parameters throws NullPointerException at keySet.
		Map<String, String> tdParams = new HashMap<>();
		for(String key:parameters.keySet()){
			tdParams.put(key, parameters.get(key));
		}
		TCAgent.onEvent(context, eventID, eventLabel, (Map) tdParams);
		Logger.d("rym===TDStatisticsImpl:agent.onEvent3");
	}

	@Override
	public void onError(Activity activity, Throwable e) {
		TCAgent.onError(activity, e);
		Logger.d("rym===TDStatisticsImpl:agent.onError");
	}

	@Override
	public void onError(Throwable e) {
	}

	@Override
	public String getDeviceId(Context context) {
		// Logged before the call here, because the return ends the method.
		Logger.d("rym===TDStatisticsImpl:agent.getDeviceId");
		return TCAgent.getDeviceId(context);
	}

	@Override
	public void setReportUncaughtExceptions(boolean reportUncaughtExceptions) {
		TCAgent.setReportUncaughtExceptions(reportUncaughtExceptions);
		Logger.d("rym===TDStatisticsImpl:agent.setReportUncaughtExceptions");
	}

	@Override
	public void setVersion(String app, String ver) {
		TCAgent.setVersion(app, ver);
		Logger.d("rym===TDStatisticsImpl:agent.setVersion");
	}

	@Override
	public void setLogOn(boolean mInDebugMode) {
		
	}

	@Override
	public void setTestOn(boolean enabled) {
		
	}
}
