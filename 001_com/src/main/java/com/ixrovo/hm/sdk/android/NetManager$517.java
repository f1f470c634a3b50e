/*
 * Success callback for a subject-list request. It deserialises the gu response's JSON into a
 * SnsSubjectDetailList and hands it to the listener with code 0. A JSON parse failure instead
 * yields failure with code 4108 and the exception's message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SnsSubjectDetailList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.gu;
import com.pingan.e.a.b.jb;

import org.json.JSONException;

class NetManager$517
    implements Runnable
{

    final NetManager this$0;
    final OnResponseListener val$lsn;
    final gu val$req;

    NetManager$517(NetManager manager, gu request, OnResponseListener listener)
    {
        this$0 = manager;
        val$req = request;
        val$lsn = listener;
    }

    public void run()
    {
        SnsSubjectDetailList snssubjectdetaillist = null;
        // When the response is null, deserialisation is skipped and the listener still gets
        // success, with a null list.
        if(val$req.getResponse() != null)
        {
            try
            {
                snssubjectdetaillist = SnsSubjectDetailList.deserialize(val$req.getResponse().a());
            }
            catch (org.json.JSONException exception)
            {
                if(val$lsn != null)
                    val$lsn.onComplete(false, null, 4108, exception.getMessage());
                exception.printStackTrace();
                // The return keeps the failure callback from being followed by the success
                // callback below.
                return;
            }
        }
        if(val$lsn != null)
            val$lsn.onComplete(true, snssubjectdetaillist, 0, null);
    }
}
