/*
 * Builds a page-resume event from a page name, a flag and an optional Activity, and posts it as
 * message 102 to the processing thread's handler.
 */
package com.tendcloud.tenddata.sdkcore;

import android.app.Activity;
import android.os.Message;

final class PageResumeTask implements Runnable
{
	final String pageName;
	final boolean fromApi;
	final Activity activity;
	
	PageResumeTask(String pageName, boolean fromApi, Activity activity) 
	{
		this.pageName = pageName;
		this.fromApi = fromApi;
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		try {
			SkyLog.info("onResume being called! pageName: " + pageName + ", FromAPI: " + fromApi);
			SkyEyeAgent.EventParams params = new SkyEyeAgent.EventParams();
			if (activity != null) 
			{
				params.values.put("context", activity);
			}
			// apiType 6 is used when fromApi is true and 2 when it is false.
			params.values.put("apiType", fromApi?6:2);
			// Unlike PageStartTask, occurTime is stored here as a Long, not a String.
			params.values.put("occurTime", System.currentTimeMillis());
			params.values.put("pageName", pageName);
			
			Message msg = Message.obtain(ProcessingThreadHolder.getHandler(), 102, params);
			msg.sendToTarget();
		}
		catch (Throwable t)
		{
			// Any failure is swallowed; its stack trace is printed only while Flags.enabled is
			// set.
			if (Flags.enabled)
			{
				t.printStackTrace();
			}
		}
	}
		
}
