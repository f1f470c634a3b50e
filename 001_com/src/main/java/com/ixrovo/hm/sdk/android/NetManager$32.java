/*
 * Reports a failed login-info initialization with code 0x1003, no result, and the message read
 * from the local_error_network_access_failed string resource through this$0.mContext.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnInitLoginInfoListener;

class NetManager$32
    implements Runnable
{

    NetManager$32(NetManager netmanager1, OnInitLoginInfoListener oninitlogininfolistener)
    {
        this$0 = netmanager1;
        lsn = oninitlogininfolistener;
    }

    public void run()
    {
        if (lsn != null)
            lsn.onComplete(false, null, 0x1003, this$0.mContext.getString(R.string.local_error_network_access_failed));
    }

    final NetManager this$0;
    final OnInitLoginInfoListener lsn;
}
