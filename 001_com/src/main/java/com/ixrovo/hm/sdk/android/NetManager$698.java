/*
 * Converts a completed request's response into a LoganSickResult and passes it to the listener
 * with success and code 0. The result starts as null, so when getResponse() returns null the
 * listener still gets success with no data.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.LoganSickResult;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.el;
import com.pingan.e.a.b.gc;

import org.json.JSONException;

class NetManager$698
	implements Runnable
{

    public void run()
    {
        LoganSickResult loganSickResult;
        loganSickResult = null;
        
        if(req.getResponse() != null){
            try{
                gc res = req.getResponse();
                loganSickResult = LoganSickResult.deserialize(res.a());
            }catch(JSONException e){
                // A JSONException while deserializing reports failure with code 4108 and the
                // exception message, then returns early so the success callback is skipped.
                if(this.listener != null){
                    listener.onComplete(false, null, 4108, e.getMessage());
                }
                e.printStackTrace();
                return;
            }
        }
        
        if(listener != null){
            listener.onComplete(true, loganSickResult, 0, null);
        }
    }

    NetManager$698(NetManager netmanager, el request, OnResponseListener onresponselistener)
    {
        netManager = netmanager;
        req = request;
        listener = onresponselistener;
    }

    final NetManager netManager;
    final el req;
    final OnResponseListener listener;
}
