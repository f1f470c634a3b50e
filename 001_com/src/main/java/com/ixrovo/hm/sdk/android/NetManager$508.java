/*
 * Success callback for an address lookup. It deserialises the gh response's JSON into a SnsAddress
 * and passes it to the listener with code 0. When the JSON cannot be parsed, it reports code 4108
 * with the parser's message instead.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SnsAddress;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.gh;
import com.pingan.e.a.b.ij;

import org.json.JSONException;

class NetManager$508
    implements Runnable
{

    final NetManager this$0;
    final OnResponseListener val$lsn;
    final gh val$req;

    NetManager$508(NetManager manager, gh request, OnResponseListener listener)
    {
        this$0 = manager;
        val$req = request;
        val$lsn = listener;
    }

    public void run()
    {
        SnsAddress snsaddress = null;
        // If there is no response, the listener is still told success, with a null SnsAddress.
        if(val$req.getResponse() != null)
        {
            try
            {
                snsaddress = SnsAddress.deserialize(val$req.getResponse().a());
            }
            catch(JSONException exception)
            {
                if(val$lsn != null)
                    val$lsn.onComplete(false, null, 4108, exception.getMessage());
                exception.printStackTrace();
                // The early return keeps the listener from getting a second, success callback.
                return;
            }
        }
        if(val$lsn != null)
            val$lsn.onComplete(true, snsaddress, 0, null);
    }
}
