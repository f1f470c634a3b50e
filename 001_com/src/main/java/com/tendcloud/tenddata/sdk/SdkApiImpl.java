/*
 * Implements SdkApi as a singleton that hands each call to a static Analytics method or to
 * SdkConfig, catching and printing any Throwable so no failure reaches AgentProxy. init reuses
 * trackEvent with null id and label, which initialises Analytics, runs SdkSetup.prepare and then
 * submits a ReportTask through CommonUtils.execute to start background work.
 */
package com.tendcloud.tenddata.sdk;

import com.tendcloud.tenddata.sdkcore.CommonUtils;

import android.app.Activity;
import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.Map;

public final class SdkApiImpl implements SdkApi {

	/**
	 * volatile makes the stored instance visible to other threads; the constructor also assigns
	 * it, so getInstance's own assignment stores the same object.
	 */
	private static volatile SdkApiImpl INSTANCE = null;

	private SdkApiImpl() {
		INSTANCE = this; 
	}

	/**
	 * Creation happens under both the method lock and the class lock, and the second null check
	 * ensures only one instance is ever constructed.
	 */
	static synchronized SdkApiImpl getInstance() {
		if (INSTANCE == null) {
			synchronized (SdkApiImpl.class) {
				if (INSTANCE == null) {
					INSTANCE = new SdkApiImpl();
				}
			}
		}
		return INSTANCE;

	}

	@Override
	public void init(Context context) {
		try {
			// Passing null id and label sends startup through the same Analytics.initSdk,
			// SdkSetup.prepare and ReportTask sequence as trackEvent.
			trackEvent(context, null, null);
		} catch (Throwable e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	@Override
	public void onPause(Activity activity) {
		try {
			Analytics.trackPageEnd(activity);
		} catch (Throwable e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	@Override
	public void onResume(Activity activity) {
		try {
			Analytics.trackPageStart(activity);
		} catch (Throwable e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	@Override
	public void setReportUncaughtExceptions(boolean report) {
		try {
			// Shares SdkConfig.initialized with AgentProxy.setReportUncaughtExceptions, but logs
			// through Logger instead of android Log.
			SdkConfig.initialized = report;
			if (AgentProxy.logEnabled) {
				Logger.logInfo("[PreSettings] setReportUncaughtExceptions: " + report);
			}
		} catch (Throwable e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	@Override
	public String getDeviceId(Context context)
	{
		try {
			// Returns null on any failure, the same result AgentProxy.getDeviceId gives when its
			// own call fails.
			return Analytics.getDeviceInfo(context);
		} catch (Throwable e)
		{
			 ThrowableExtension.printStackTrace(e);
			 return null;
		}
	}

	@Override
	public void trackPageEvent(final Activity activity,String pageName,String endPageName) {
		try {
			Analytics.trackPageStart(activity, pageName, endPageName);
		} catch (Throwable e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	@Override
	public void bindUser(Context context, String userId) {
		try {
			Analytics.sendPageStart(context, userId);
		} catch (Throwable e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	@Override
	public void clearUser(Context context, String userId)
	{
		try {
			Analytics.onPageEnd(context, userId);
		} catch (Throwable e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	@Override
	public void trackEvent(Context context, String eventId, String eventLabel) {
		try {
			// Order matters: Analytics.initSdk runs first, then SdkSetup.prepare, and only then is
			// ReportTask handed to CommonUtils.execute.
			Analytics.initSdk(context, eventId, eventLabel);
			SdkSetup.prepare();
			CommonUtils.execute(new ReportTask(this));
		} catch (Throwable e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	@Override
	public void trackEventWithParams(Context context, String eventId, String eventLabel,
	                                 Map<String, Object> kv) {
		try {
			Analytics.trackEvent(context, eventId, eventLabel, kv);
		} catch (Throwable e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	@Override
	public void reportException(Context context, Throwable e) {
		try {
			Analytics.trackException(context, e);
		} catch (Throwable e2) {
			ThrowableExtension.printStackTrace(e2);
		}
	}


}
