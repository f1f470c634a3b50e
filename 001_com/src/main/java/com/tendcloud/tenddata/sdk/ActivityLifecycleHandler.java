/*
 * Listens to proxied method calls and, when its context is an Activity, turns calls named
 * "activityPaused" and "activityIdle" into page-start and page-end tracking for that Activity.
 */
package com.tendcloud.tenddata.sdk;

import com.tendcloud.tenddata.sdkcore.InvocationListener;

import android.app.Activity;
import android.content.Context;

import java.lang.reflect.Method;

final class ActivityLifecycleHandler implements InvocationListener {
	final Context context;

	ActivityLifecycleHandler(Context context) {
		this.context = context;
	}

	@Override
	public void beforeInvoke(Object proxy, Method method, Object[] args) {
		String methodName = method.getName();
		// Any other context gives no tracking, because both branches below cast the context to
		// Activity.
		if (!(this.context instanceof Activity)) {
			return;
		}

		if (methodName.equalsIgnoreCase("activityPaused")) {
			Analytics.trackPageStart((Activity) context);
		} else if (methodName.equalsIgnoreCase("activityIdle")) {
			Analytics.trackPageEnd((Activity) context);
		}

	}

	@Override
	public void afterInvoke(Object proxy, Method method, Object[] args, Object result) {
	}
}
