/*
 * Turns a finished DotHandler request into a UserArchive and reports it to the listener. The
 * response payload is deserialized first; a JSON parse failure ends the run with a failure
 * carrying code 0x1001 and the parser's message, otherwise success with code 0 follows.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.UserArchive;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.protocol.request.DotHandler;
import com.pingan.api.protocol.response.UserArchiveResponse;

import org.json.JSONException;

class NetManager$311
    implements Runnable
{

    NetManager$311(NetManager netmanager1, DotHandler dothandler, OnResponseListener onresponselistener)
    {
        this$0 = netmanager1;
        req = dothandler;
        lsn = onresponselistener;
    }

    public void run()
    {
        UserArchive obj = null;
        // A null response skips parsing, leaving obj null, and the listener still receives success
        // with that null result.
        if (req.getResponse() != null)
            try
            {
                obj = UserArchive.deserialize(req.getResponse().getPayload());
            }
            catch (JSONException deserializeexception)
            {
                if (lsn != null)
                    lsn.onComplete(false, null, 0x1001, deserializeexception.getMessage());
                deserializeexception.printStackTrace();
                // Return so the listener is not told of success after already being told of the
                // failure.
                return;
            }
        if (lsn != null)
            lsn.onComplete(true, obj, 0, null);
    }

    final NetManager this$0;
    final OnResponseListener lsn;
    final DotHandler req;
}
