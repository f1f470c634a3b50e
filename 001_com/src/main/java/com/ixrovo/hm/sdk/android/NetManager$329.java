/*
 * Turns a finished AddressRequest into an Address and reports it to the listener. The payload is
 * deserialized first; a JSON parse failure ends the run with a failure carrying code 0x100c and
 * the parser's message, otherwise success with code 0 is reported.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.shopmall.Address;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.protocol.request.AddressRequest;
import com.pingan.api.protocol.response.AddressResponse;

import org.json.JSONException;

class NetManager$329
    implements Runnable
{

    NetManager$329(NetManager netmanager1, AddressRequest addressrequest, OnResponseListener onresponselistener)
    {
        this$0 = netmanager1;
        req = addressrequest;
        lsn = onresponselistener;
    }

    public void run()
    {
        Address obj = null;
        // With no response, parsing is skipped and the listener still gets success with a null
        // Address.
        if (req.getResponse() != null)
            try
            {
                obj = Address.deserialize(req.getResponse().getPayload());
            }
            catch (JSONException deserializeexception)
            {
                if (lsn != null)
                    lsn.onComplete(false, null, 0x100c, deserializeexception.getMessage());
                deserializeexception.printStackTrace();
                // Returning prevents a success callback from following the failure report.
                return;
            }
        if (lsn != null)
            lsn.onComplete(true, obj, 0, null);
    }

    final NetManager this$0;
    final OnResponseListener lsn;
    final AddressRequest req;
}
