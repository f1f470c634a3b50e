/*
 * Runnable that reports a failed post search. The listener, if set, receives false, a null list
 * and a count of 0, with the return code and message taken from reqSearchPosts when it runs.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnSearchPostsAndSearchRelatedQuestionListener;
import com.pingan.e.a.a.am;

class NetManager$215
	implements Runnable
{

	final OnSearchPostsAndSearchRelatedQuestionListener lsn;

	final am reqSearchPosts;

	final NetManager this$0;

	NetManager$215(NetManager netmanager, OnSearchPostsAndSearchRelatedQuestionListener onsearchpostsandsearchrelatedquestionlistener, am request)
	{
		this$0 = netmanager;
		lsn = onsearchpostsandsearchrelatedquestionlistener;
		reqSearchPosts = request;
	}

	public void run()
	{
		if (lsn != null)
			lsn.onComplete(false, null, 0, reqSearchPosts.getReturnCode(), reqSearchPosts.getReturnMessage());
	}
}
