/*
 * Turns a finished ItemVOListRequest into an ItemVOResult and reports it to the listener. The
 * payload is deserialized first; a JSON parse failure ends the run with a failure carrying code
 * 0x100c, not the 0x1001 used for archives, and the parser's message; otherwise success with code
 * 0.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.shopmall.ItemVOResult;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.protocol.request.ItemVOListRequest;
import com.pingan.api.protocol.response.ItemVOListResponse;

import org.json.JSONException;

class NetManager$320
    implements Runnable
{

    NetManager$320(NetManager netmanager1, ItemVOListRequest itemvolistrequest, OnResponseListener onresponselistener)
    {
        this$0 = netmanager1;
        req = itemvolistrequest;
        lsn = onresponselistener;
    }

    public void run()
    {
        ItemVOResult obj = null;
        // With no response, parsing is skipped and success is still reported with a null result.
        if (req.getResponse() != null)
            try
            {
                obj = ItemVOResult.deserialize(req.getResponse().getPayload());
            }
            catch (org.json.JSONException deserializeexception)
            {
                if (lsn != null)
                    lsn.onComplete(false, null, 0x100c, deserializeexception.getMessage());
                deserializeexception.printStackTrace();
                // Return so only the failure, not also a success, reaches the listener.
                return;
            }
        if (lsn != null)
            lsn.onComplete(true, obj, 0, null);
    }

    final NetManager this$0;
    final OnResponseListener lsn;
    final ItemVOListRequest req;
}
