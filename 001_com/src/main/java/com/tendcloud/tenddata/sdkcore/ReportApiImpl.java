/*
 * Singleton implementing ReportApi by forwarding each call to SkyEyeAgent, SessionManager or
 * SdkConfig. Every Throwable is caught and its stack trace printed, so no failure reaches the host
 * app. init is startSession with no key or channel. setAppChannel forwards to onPageStart and
 * endSession to onPageEnd.
 */
package com.tendcloud.tenddata.sdkcore;

import android.app.Activity;
import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.Map;

public final class ReportApiImpl implements ReportApi {

	private volatile static ReportApiImpl instance = null;

	private ReportApiImpl() {
		instance = this;
	}

	/**
	 * The synchronized method and the inner lock each make sure only one instance is ever created.
	 */
	public static synchronized ReportApiImpl getInstance() {
        if(instance == null) {
            synchronized(ReportApiImpl.class) {
                if(instance == null) {
                	instance = new ReportApiImpl();
                }
            }
        }
        return instance;
	}

	@Override
	public String getDeviceInfo(Context ctx) {
		try {
			return SkyEyeAgent.getDeviceId(ctx);
		} catch (Throwable e) {
			ThrowableExtension.printStackTrace(e);
		}
		return null;
	}

	@Override
	public void trackPage(Activity act, String page, String value) {
		try {
			SkyEyeAgent.pageStartWithInit(act, page, value);
		} catch (Throwable e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	@Override
	public void setAppChannel(Context ctx, String channel) {
		try {
			SkyEyeAgent.onPageStart(ctx, channel);
		} catch (Throwable e) {
			ThrowableExtension.printStackTrace(e);
		}
	}
	
	@Override
	public void startSession(Context ctx, String trackingKey, String trackingChannel) {
		try {
			SkyEyeAgent.init(ctx, trackingKey, trackingChannel);
			SessionManager.start();
			CommonUtils.execute(new InitTask(this));
		} catch (Throwable e) {
			ThrowableExtension.printStackTrace(e);
		}
	}
	
	@Override
	public void trackEvent(Context ctx, String eventId, String label, Map<String, Object> extraData) {
		try {
			SkyEyeAgent.onEvent(ctx, eventId, label, extraData);
		} catch (Throwable e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	@Override
	public void reportError(Context ctx, Throwable errorThrowable) {
		try {
			SkyEyeAgent.onError(ctx, errorThrowable);
		} catch (Throwable e) {
			ThrowableExtension.printStackTrace(e);
		}
	}
	
	@Override
	public void endSession(Context ctx, String objId) {
		try {
			SkyEyeAgent.onPageEnd(ctx, objId);
		} catch (Throwable e) {
			ThrowableExtension.printStackTrace(e);
		}
	}
	
	@Override
	public void onPause(Activity act) {
		try {
			SkyEyeAgent.pageEnd(act);
		} catch (Throwable e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	@Override
	public void onResume(Activity act) {
		try {
			SkyEyeAgent.pageStart(act);
		} catch (Throwable e) {
			ThrowableExtension.printStackTrace(e);
		}
	}
	
	@Override
	public void init(Context ctx) {
		try {
			// Passes null key and channel straight through to SkyEyeAgent.init.
			startSession(ctx, null, null);
		} catch (Throwable e) {
			ThrowableExtension.printStackTrace(e);
		}
	}
	
	@Override
	public void setReportUncaughtExceptions(boolean enabled) {
		try {
			// Only stores the flag; it is logged when Flags.enabled is set.
			SdkConfig.reportUncaughtExceptions = enabled;
			if (Flags.enabled) SkyLog.info("[PreSettings] setReportUncaughtExceptions: " + enabled);
		} catch (Throwable e) {
			ThrowableExtension.printStackTrace(e);
		}
	}
}
