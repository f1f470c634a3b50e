/*
 * Success callback for a comment-list request. It deserialises the gj response's JSON into a
 * SnsCommentInfoList and passes it to the listener with code 0. If parsing throws, the listener
 * gets failure with code 4108 and the error message instead.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SnsCommentInfoList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.gj;
import com.pingan.e.a.b.iq;

import org.json.JSONException;

class NetManager$520
    implements Runnable
{

    final NetManager this$0;
    final OnResponseListener val$lsn;
    final gj val$req;

    NetManager$520(NetManager manager, gj request, OnResponseListener listener)
    {
        this$0 = manager;
        val$req = request;
        val$lsn = listener;
    }

    public void run()
    {
        SnsCommentInfoList snscommentinfolist = null;
        // A null response is still reported as success, with a null SnsCommentInfoList.
        if(val$req.getResponse() != null)
        {
            try
            {
                snscommentinfolist = SnsCommentInfoList.deserialize(val$req.getResponse().a());
            }
            catch(JSONException exception)
            {
                if(val$lsn != null)
                    val$lsn.onComplete(false, null, 4108, exception.getMessage());
                exception.printStackTrace();
                // Returning here prevents the success callback from also reaching the listener.
                return;
            }
        }
        if(val$lsn != null)
            val$lsn.onComplete(true, snscommentinfolist, 0, null);
    }
}
