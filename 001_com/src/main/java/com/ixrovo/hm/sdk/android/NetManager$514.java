/*
 * Success callback for a subject-detail request. It deserialises the gt response's JSON into a
 * SnsSubjectDetail and passes it on with code 0. If the JSON is malformed, the listener gets
 * failure with code 4108 and the parser's message, and processing stops.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SnsSubjectDetail;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.gt;
import com.pingan.e.a.b.ja;

import org.json.JSONException;

class NetManager$514
    implements Runnable
{

    final NetManager this$0;
    final OnResponseListener val$lsn;
    final gt val$req;

    NetManager$514(NetManager manager, gt request, OnResponseListener listener)
    {
        this$0 = manager;
        val$req = request;
        val$lsn = listener;
    }

    public void run()
    {
        SnsSubjectDetail snssubjectdetail = null;
        // No response is not an error here: the listener receives success with a null
        // SnsSubjectDetail.
        if(val$req.getResponse() != null)
        {
            try
            {
                snssubjectdetail = SnsSubjectDetail.deserialize(val$req.getResponse().a());
            }
            catch(JSONException exception)
            {
                if(val$lsn != null)
                    val$lsn.onComplete(false, null, 4108, exception.getMessage());
                exception.printStackTrace();
                // Without this return, the listener would be called a second time, with success.
                return;
            }
        }
        if(val$lsn != null)
            val$lsn.onComplete(true, snssubjectdetail, 0, null);
    }
}
