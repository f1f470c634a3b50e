/*
 * Builds a LoganSearchTipEntity from a completed request's response and delivers it to the
 * listener, or reports failure if deserialization throws a JSONException. The result starts as
 * null, so a missing response still ends in a success callback.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.LoganSearchTipEntity;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.ek;
import com.pingan.e.a.b.fy;

import org.json.JSONException;

class NetManager$695
	implements Runnable
{

    public void run()
    {
        LoganSearchTipEntity loganSearchTipEntity;
        loganSearchTipEntity = null;
        if(req.getResponse() != null){
            try{
                fy res = req.getResponse();
                loganSearchTipEntity = LoganSearchTipEntity.deserialize(res.a());
            }catch(JSONException e){
                // A parsing failure sends false, null, code 4108 and the exception message, and
                // the return keeps the success callback below from also firing.
                if(this.listener != null){
                    listener.onComplete(false, null, 4108, e.getMessage());
                }
                e.printStackTrace();
                return;
            }
        }

        if(listener != null){
            listener.onComplete(true, loganSearchTipEntity, 0, null);
        }
    }

    NetManager$695(NetManager netmanager, ek request, OnResponseListener onresponselistener)
    {
        netManager = netmanager;
        req = request;
        listener = onresponselistener;
    }

    final NetManager netManager;
    final ek req;
    final OnResponseListener listener;
}
