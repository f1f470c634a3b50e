/*
 * Turns a finished FillCodeRequest into an HCFillCodeResult and reports it to the listener. The
 * payload is deserialized first; a JSON parse failure ends the run with a failure carrying code
 * 0x1001 and the parser's message, otherwise success with code 0 is reported.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.HCFillCodeResult;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.protocol.request.FillCodeRequest;
import com.pingan.api.protocol.response.FillCodeResponse;

import org.json.JSONException;

class NetManager$317
    implements Runnable
{

    NetManager$317(NetManager netmanager1, FillCodeRequest fillcoderequest, OnResponseListener onresponselistener)
    {
        this$0 = netmanager1;
        req = fillcoderequest;
        lsn = onresponselistener;
    }

    public void run()
    {
        HCFillCodeResult obj = null;
        // When the request has no response, obj stays null and success is reported with that null
        // result.
        if (req.getResponse() != null)
            try
            {
                obj = HCFillCodeResult.deserialize(req.getResponse().getPayload());
            }
            catch (JSONException deserializeexception)
            {
                if (lsn != null)
                    lsn.onComplete(false, null, 0x1001, deserializeexception.getMessage());
                deserializeexception.printStackTrace();
                // Stops here so the success callback below does not follow the failure report.
                return;
            }
        if (lsn != null)
            lsn.onComplete(true, obj, 0, null);
    }

    final NetManager this$0;
    final OnResponseListener lsn;
    final FillCodeRequest req;
}
