/*
 * Turns the completed request's response into a ConsultingMessageListResult, the same result type
 * NetManager$704 builds, and passes it to the listener. A null response leaves the result null but
 * is reported as success with code 0.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.ConsultingMessageListResult;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.fi;
import com.pingan.e.a.b.hk;

import org.json.JSONException;

class NetManager$707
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
                // On a JSONException the listener gets failure with code 4108 and the exception's
                // message, and the early return skips the success callback.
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

    NetManager$707(NetManager netmanager, fi request, OnResponseListener onresponselistener)
    {
        netManager = netmanager;
        req = request;
        listener = onresponselistener;
    }

    final NetManager netManager;
    final fi req;
    final OnResponseListener listener;
}
