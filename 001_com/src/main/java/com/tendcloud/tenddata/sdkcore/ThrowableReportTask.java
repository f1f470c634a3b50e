/*
 * Reports a throwable as an apiType 5 event, posted as message 102 to the processing handler; when
 * a context is given and SkyEyeAgent is not yet initialized, it first calls init with that context
 * and two null arguments.
 */
package com.tendcloud.tenddata.sdkcore;

import android.content.Context;
import android.os.Message;

final class ThrowableReportTask implements Runnable
{

	final Throwable throwable;
	final Context context;
	
	ThrowableReportTask(Throwable throwable, Context context)
	{
		this.throwable = throwable;
		this.context = context;
	}
	
	@Override
	public void run()
	{
		try {
			// A null throwable sends nothing and skips initialization.
			if (throwable == null)
			{
				return;
			}
			
			if (context != null && !SkyEyeAgent.initialized)
			{						
				SkyEyeAgent.init(context, null, null);
			}
			
			SkyEyeAgent.EventParams params = new SkyEyeAgent.EventParams();
			params.values.put("apiType", 5);
			params.values.put("occurTime", String.valueOf(System.currentTimeMillis()));
			params.values.put("throwable", throwable);
			
			Message msg = Message.obtain(ProcessingThreadHolder.getHandler(), 102, params);
			msg.sendToTarget();
		} catch (Throwable ignored) {
		
		}

	}
}
