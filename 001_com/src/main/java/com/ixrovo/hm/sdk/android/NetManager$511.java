/*
 * Success callback for a subject-count request. It turns the gs response's JSON into a
 * SnsSubjectCount and hands it to the listener with code 0. A JSONException instead produces a
 * failure callback with code 4108 and the exception's message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SnsSubjectCount;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.gs;
import com.pingan.e.a.b.iz;

import org.json.JSONException;

class NetManager$511
    implements Runnable
{

    final NetManager this$0;
    final OnResponseListener val$lsn;
    final gs val$req;

    NetManager$511(NetManager manager, gs request, OnResponseListener listener)
    {
        this$0 = manager;
        val$req = request;
        val$lsn = listener;
    }

    public void run()
    {
        SnsSubjectCount snssubjectcount = null;
        // A missing response still ends in success, with a null SnsSubjectCount.
        if(val$req.getResponse() != null)
        {
            try
            {
                snssubjectcount = SnsSubjectCount.deserialize(val$req.getResponse().a());
            }
            catch(JSONException exception)
            {
                if(val$lsn != null)
                    val$lsn.onComplete(false, null, 4108, exception.getMessage());
                exception.printStackTrace();
                // Returning here stops the success call that follows from also firing.
                return;
            }
        }
        if(val$lsn != null)
            val$lsn.onComplete(true, snssubjectcount, 0, null);
    }
}
