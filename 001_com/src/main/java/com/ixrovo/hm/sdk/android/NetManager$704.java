/*
 * Deserializes a completed request's response into a ConsultingMessageListResult and reports it to
 * the listener as success with code 0. When getResponse() is null the result stays null and is
 * still reported as success.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.ConsultingMessageListResult;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.fh;
import com.pingan.e.a.b.hk;

import org.json.JSONException;

class NetManager$704
	implements Runnable
{

    public void run()
    {
        ConsultingMessageListResult result;
        result = null;
        if(req.getResponse() != null){
            try{
                hk res = req.getResponse();
                result = ConsultingMessageListResult.deserialize(res.a());
            }catch(JSONException e){
                // A JSONException ends run() after a failure callback carrying code 4108 and the
                // exception message, so the success call below is skipped.
                if(listener != null){
                    listener.onComplete(false, null, 4108, e.getMessage());
                }
                e.printStackTrace();
                return;
            }
        }
        if(listener != null)
        {
            listener.onComplete(true, result, 0, null);
        }
    }

    NetManager$704(NetManager netmanager, fh request, OnResponseListener onresponselistener)
    {
        netManager = netmanager;
        req = request;
        listener = onresponselistener;
    }

     final NetManager netManager;
    final fh req;
    final OnResponseListener listener;
}
