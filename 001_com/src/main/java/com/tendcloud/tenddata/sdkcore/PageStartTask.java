/*
 * Posts a page-start event as message 102 to the processing handler, only once SkyEyeAgent is
 * initialized, then marks the session active.
 */
package com.tendcloud.tenddata.sdkcore;

import android.os.Message;

final class PageStartTask implements Runnable
{
	final int apiType;
	final String pageName;
	
	PageStartTask(int apiType, String pageName)
	{
		this.apiType = apiType;
		this.pageName = pageName;
	}
	
	@Override
	public void run()
	{
		try {
			if (SkyEyeAgent.initialized)
			{					
				SkyEyeAgent.EventParams params = new SkyEyeAgent.EventParams();
				params.values.put("apiType", apiType);
				params.values.put("occurTime", String.valueOf(System.currentTimeMillis()));
				// A null page name becomes an empty string; any other name passes through
				// CommonUtils.truncate.
				params.values.put("pageName", pageName==null?"":CommonUtils.truncate(pageName));
				Message msg = Message.obtain(ProcessingThreadHolder.getHandler(), 102, params);
				msg.sendToTarget();
				// Set only after the message is sent, so an exception before this point leaves the
				// flag unchanged.
				SkyEyeAgent.sessionActive = true;
			}				
		} catch (Throwable ignored) {
		 
		}
	}
}
