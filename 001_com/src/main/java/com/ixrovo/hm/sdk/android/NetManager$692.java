/*
 * Turns the response held by a finished request into a LoganNewsResult and reports it to the
 * listener, or reports failure when the JSON cannot be parsed. The constructor stores the request
 * and the listener, and run() only reads them.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.LoganNewsResult;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.ej;
import com.pingan.e.a.b.fs;

import org.json.JSONException;

class NetManager$692
	implements Runnable
{

    public void run()
    {
        LoganNewsResult loganNewsResult;
        // A null response is not treated as an error here: the result stays null and the listener
        // still gets success with code 0.
        if(req.getResponse() != null){
            loganNewsResult = null;
            try{
                fs res = req.getResponse();
                loganNewsResult = LoganNewsResult.deserialize(res.a());
            }catch (org.json.JSONException e){
                // On a JSONException the listener gets failure with the fixed code 4108 and the
                // exception message, and run() returns so success is never also sent.
                if(this.listener != null){
                    listener.onComplete(false, null, 4108, e.getMessage());
                }
                e.printStackTrace();
                return;
            }
        }else{
            loganNewsResult = null;
        }
        
        if(listener != null){
            listener.onComplete(true, loganNewsResult, 0, null);
        }
    }

    NetManager$692(NetManager netmanager, ej request, OnResponseListener onresponselistener)
    {
        netManager = netmanager;
        req = request;
        listener = onresponselistener;
    }

    final NetManager netManager;
    final ej req;
    final OnResponseListener listener;
}
