/*
 * Turns a finished ConnectivityReceiver request into a HealthArchiveResult and reports it to the
 * listener. The response payload is deserialized first; a JSON parse failure ends the run with a
 * failure report carrying code 0x1001 and the parser's message, otherwise success is reported with
 * code 0.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.HealthArchiveResult;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.protocol.request.ConnectivityReceiver;
import com.pingan.api.protocol.response.HealthArchiveResponse;

import org.json.JSONException;

class NetManager$308
    implements Runnable
{

    NetManager$308(NetManager netmanager1, ConnectivityReceiver connectivityreceiver, OnResponseListener onresponselistener)
    {
        this$0 = netmanager1;
        req = connectivityreceiver;
        lsn = onresponselistener;
    }

    public void run()
    {
        HealthArchiveResult obj = null;
        // With no response, deserialization is skipped and obj stays null, so the listener still
        // gets success with a null result.
        if (req.getResponse() != null)
            try
            {
                obj = HealthArchiveResult.deserialize(req.getResponse().getPayload());
            }
            catch (org.json.JSONException deserializeexception)
            {
                if (lsn != null)
                    lsn.onComplete(false, null, 0x1001, deserializeexception.getMessage());
                deserializeexception.printStackTrace();
                // Returning here keeps the success callback below from also firing after the
                // failure report.
                return;
            }
        if (lsn != null)
            lsn.onComplete(true, obj, 0, null);
    }

    final NetManager this$0;
    final OnResponseListener lsn;
    final ConnectivityReceiver req;
}
