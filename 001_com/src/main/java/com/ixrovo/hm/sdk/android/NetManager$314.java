/*
 * Reports success to the listener with the value field of the FlagRequest's response as the
 * result, code 0 and no message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.protocol.request.FlagRequest;
import com.pingan.api.protocol.response.FlagResponse;

class NetManager$314
    implements Runnable
{

    NetManager$314(NetManager netmanager1, OnResponseListener onresponselistener, FlagRequest flagrequest)
    {
        this$0 = netmanager1;
        lsn = onresponselistener;
        req = flagrequest;
    }

    public void run()
    {
        // Precondition: req.getResponse() must be non-null when run() executes, because its value
        // field is read directly.
        if (lsn != null)
            lsn.onComplete(true, req.getResponse().value, 0, null);
    }

    final NetManager this$0;
    final OnResponseListener lsn;
    final FlagRequest req;
}
