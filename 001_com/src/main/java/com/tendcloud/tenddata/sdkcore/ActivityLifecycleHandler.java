/*
 * Hooks proxied method calls: before each call, if the held context is an Activity, a method named
 * activityPaused (case ignored) starts page tracking for it and one named activityIdle ends it;
 * nothing runs after the call.
 */
package com.tendcloud.tenddata.sdkcore;

import android.app.Activity;
import android.content.Context;

import java.lang.reflect.Method;

final class ActivityLifecycleHandler implements InvocationListener
{
	final Context context;
	ActivityLifecycleHandler(Context context)
	{
		this.context = context;
	}
	@Override
	public void beforeInvoke(Object proxy, Method method, Object[] args)
	{
		// Matching uses the method name only, so every overload with that name is treated the
		// same.
		String methodName = method.getName();
		if (context instanceof Activity)		
		{
			if (methodName.equalsIgnoreCase("activityPaused"))
        	{
        		SkyEyeAgent.pageStart((Activity)context);
        	}        		
        	else if (methodName.equalsIgnoreCase("activityIdle"))
        	{
        		SkyEyeAgent.pageEnd((Activity)context);
        	}
		}             	
	}

	@Override
	public void afterInvoke(Object proxy, Method method, Object[] args, Object result)
	{
	}
	
}
