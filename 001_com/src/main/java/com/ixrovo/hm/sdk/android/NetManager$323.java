/*
 * Turns a finished ItemVORequest into an ItemVO and reports it to the listener. The payload is
 * deserialized first; a JSON parse failure ends the run with a failure carrying code 0x100c and
 * the parser's message, otherwise success with code 0 is reported.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.shopmall.ItemVO;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.protocol.request.ItemVORequest;
import com.pingan.api.protocol.response.ItemVOResponse;

import org.json.JSONException;

class NetManager$323
    implements Runnable
{

    NetManager$323(NetManager netmanager1, ItemVORequest itemvorequest, OnResponseListener onresponselistener)
    {
        this$0 = netmanager1;
        req = itemvorequest;
        lsn = onresponselistener;
    }

    public void run()
    {
        ItemVO obj = null;
        // If there is no response, obj stays null and the listener receives success with that null
        // result.
        if (req.getResponse() != null)
            try
            {
                obj = ItemVO.deserialize(req.getResponse().getPayload());
            }
            catch (org.json.JSONException deserializeexception)
            {
                if (lsn != null)
                    lsn.onComplete(false, null, 0x100c, deserializeexception.getMessage());
                deserializeexception.printStackTrace();
                // Return so the failure is the only callback for this run.
                return;
            }
        if (lsn != null)
            lsn.onComplete(true, obj, 0, null);
    }

    final NetManager this$0;
    final OnResponseListener lsn;
    final ItemVORequest req;
}
