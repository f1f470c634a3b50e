/*
 * Background task that loads a page of subjects for a community, passing the SnsPageInfo and the
 * community string to this$0.doPageGetSubjectsInner. Failures go to this$0.handlerRequestException
 * together with the listener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$522
    implements Runnable
{

    final NetManager this$0;
    final OnResponseListener val$lsn;
    final String val$community;
    final SnsPageInfo val$snsPageInfo;

    NetManager$522(NetManager manager, SnsPageInfo snsPageInfo, String community, OnResponseListener listener)
    {
        this$0 = manager;
        val$snsPageInfo = snsPageInfo;
        val$community = community;
        val$lsn = listener;
    }

    public void run()
    {
        try
        {
            // The SnsPageInfo is passed on as the same object, so the inner call sees whatever
            // state the caller gave it.
            this$0.doPageGetSubjectsInner(val$snsPageInfo, val$community, val$lsn);
        }
        catch(Exception exception)
        {
            this$0.handlerRequestException(exception, val$lsn);
            exception.printStackTrace();
        }
    }
}
