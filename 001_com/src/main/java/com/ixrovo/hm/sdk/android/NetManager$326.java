/*
 * Turns a finished AddressListRequest into an AddressList and reports it to the listener. The
 * payload is deserialized first; a JSON parse failure ends the run with a failure carrying code
 * 0x100c and the parser's message, otherwise success with code 0 follows.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.shopmall.AddressList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.protocol.request.AddressListRequest;
import com.pingan.api.protocol.response.AddressListResponse;

import org.json.JSONException;

class NetManager$326
    implements Runnable
{

    NetManager$326(NetManager netmanager1, AddressListRequest addresslistrequest, OnResponseListener onresponselistener)
    {
        this$0 = netmanager1;
        req = addresslistrequest;
        lsn = onresponselistener;
    }

    public void run()
    {
        AddressList obj = null;
        // A null response leaves obj null, and success is still reported with that null result.
        if (req.getResponse() != null)
            try
            {
                obj = AddressList.deserialize(req.getResponse().getPayload());
            }
            catch (JSONException deserializeexception)
            {
                if (lsn != null)
                    lsn.onComplete(false, null, 0x100c, deserializeexception.getMessage());
                deserializeexception.printStackTrace();
                // Return here so the success callback below is not sent after the failure.
                return;
            }
        if (lsn != null)
            lsn.onComplete(true, obj, 0, null);
    }

    final NetManager this$0;
    final OnResponseListener lsn;
    final AddressListRequest req;
}
