/*
 * Validates a fill code by handing fillCode and the listener to doValidateFillCodeInner on the
 * owning NetManager.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$316
    implements Runnable
{

    NetManager$316(NetManager netmanager1, String s, OnResponseListener onresponselistener)
    {
        this$0 = netmanager1;
        fillCode = s;
        lsn = onresponselistener;
    }

    public void run()
    {
        // Exceptions from the validation are routed to handlerRequestException with the same
        // listener and printed instead of leaving run().
        try
        {
            this$0.doValidateFillCodeInner(fillCode, lsn);
        }
        catch (Exception exception)
        {
            this$0.handlerRequestException(exception, lsn);
            exception.printStackTrace();
        }
    }

    final NetManager this$0;
    final OnResponseListener lsn;
    final String fillCode;
}
