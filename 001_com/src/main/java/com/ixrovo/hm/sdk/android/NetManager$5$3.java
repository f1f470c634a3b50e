/*
 * Runnable that reports a failed app-update check to the listener held by this$1, with code 4099
 * and the exception's message.
 */
package com.ixrovo.hm.sdk.android;

class NetManager$5$3 implements Runnable
{
    final NetManager$5 this$1;
    final Exception val$e;

    NetManager$5$3(NetManager$5 outer, Exception e)
    {
        this$1 = outer;
        val$e = e;
    }

    public void run()
    {
        if(this$1.val$lsn != null)
            this$1.val$lsn.onComplete(false, null, 4099, val$e.getMessage());
    }
}
