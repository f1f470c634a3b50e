/*
 * Deserializes a completed request's response into a LoganThinkWordEntityList and delivers it to
 * the listener. A null response leaves the list null, but it is still reported as success with
 * code 0.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.LoganThinkWordEntityList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.em;
import com.pingan.e.a.b.ge;

import org.json.JSONException;

class NetManager$701
	implements Runnable
{

    public void run()
    {
        LoganThinkWordEntityList loganThinkWordEntityList;
        loganThinkWordEntityList = null;
        if(req.getResponse() != null){
            try{
                ge res = req.getResponse();
                loganThinkWordEntityList= LoganThinkWordEntityList.deserialize(res.a());
            }catch(JSONException e){
                // On a JSONException the listener gets false, null, code 4108 and the exception
                // message, and run() returns so that only one callback is made.
                if(listener != null){
                    listener.onComplete(false, null, 4108, e.getMessage());
                }
                e.printStackTrace();
                return;
            }
        }

        if(listener != null){
            listener.onComplete(true, loganThinkWordEntityList, 0, null);
        }
    }

    NetManager$701(NetManager netmanager, em request, OnResponseListener onresponselistener)
    {
        netManager = netmanager;
        req = request;
        listener = onresponselistener;
    }

    final NetManager netManager;
    final em req;
    final OnResponseListener listener;
}
