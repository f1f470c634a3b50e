/*
 * Runnable that runs a combined post search through doSearchPostsAndSearchRelatedQuestionInner. It
 * passes the keyword, pageNo, pageSize and limit captured at construction. Any exception goes to
 * handlerRequestException with the same listener and is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnSearchPostsAndSearchRelatedQuestionListener;

class NetManager$213
	implements Runnable
{

	final OnSearchPostsAndSearchRelatedQuestionListener lsn;

	final String keyword;

	final int limit;

	final int pageNo;

	final int pageSize;

	final NetManager this$0;

	NetManager$213(NetManager netmanager, String keywordValue, int pageNoValue, int pageSizeValue, int limitValue, OnSearchPostsAndSearchRelatedQuestionListener onsearchpostsandsearchrelatedquestionlistener)
	{
		this$0 = netmanager;
		keyword = keywordValue;
		pageNo = pageNoValue;
		pageSize = pageSizeValue;
		limit = limitValue;
		lsn = onsearchpostsandsearchrelatedquestionlistener;
	}

	public void run()
	{
		try
		{
			// The constructor's int parameters arrive as pageNo, pageSize, limit, which is the
			// order used here; swapping any two would go unnoticed by the compiler.
			this$0.doSearchPostsAndSearchRelatedQuestionInner(keyword, pageNo, pageSize, limit, lsn);
			return;
		}
		catch (Exception exception)
		{
			this$0.handlerRequestException(exception, lsn);
			exception.printStackTrace();
		}
	}
}
