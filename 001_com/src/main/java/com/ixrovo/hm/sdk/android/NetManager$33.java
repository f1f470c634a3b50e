/*
 * Reports successful login-info initialization, passing this$0.mediatorEntity as the result with
 * code 0.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnInitLoginInfoListener;

class NetManager$33
    implements Runnable
{

    NetManager$33(NetManager netmanager1, OnInitLoginInfoListener oninitlogininfolistener)
    {
        this$0 = netmanager1;
        lsn = oninitlogininfolistener;
    }

    public void run()
    {
        // mediatorEntity is read when run() executes, not when this object is built, so the
        // listener sees the field's value at that moment.
        if (lsn != null)
            lsn.onComplete(true, this$0.mediatorEntity, 0, null);
    }

    final NetManager this$0;
    final OnInitLoginInfoListener lsn;


}
