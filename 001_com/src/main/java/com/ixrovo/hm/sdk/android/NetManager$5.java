/*
 * Background task that checks for an app update. It builds an fe request from the numeric app id
 * and the local version code, adding the channel only when it is non-empty. It then sends the
 * request through this$0.sendRequest and posts one runnable to this$0.mHandler: NetManager$5$1
 * when the return code is 0, NetManager$5$2 for any other code, and NetManager$5$3 if anything
 * throws.
 */
package com.ixrovo.hm.sdk.android;

import android.text.TextUtils;

import com.ixrovo.hm.sdk.android.listener.OnCheckAppUpdateListener;
import com.ixrovo.hm.sdk.android.util.LocalUtils;
import com.pingan.e.a.a.fe;
import com.pingan.e.b.c_2;

class NetManager$5
    implements Runnable
{

    final NetManager this$0;
    final String val$channel;
    final OnCheckAppUpdateListener val$lsn;

    NetManager$5(NetManager manager, String channel, OnCheckAppUpdateListener listener)
    {
        this$0 = manager;
        val$channel = channel;
        val$lsn = listener;
    }

    public void run()
    {
        try
        {
            // Integer.parseInt throws NumberFormatException when the app id is not numeric; the
            // catch below turns that into the 4099 callback.
            fe request = new fe(Integer.parseInt(ContextHelper.getAppId()), String.valueOf(LocalUtils.getVersionCode(this$0.mContext)));
            if(!TextUtils.isEmpty(val$channel))
                request.a(val$channel);
            this$0.sendRequest(this$0.mApiContext, new c_2[] {
                request
            });
            if(request.getReturnCode() == 0)
                this$0.mHandler.post(new NetManager$5$1(this, request));
            else
                this$0.mHandler.post(new NetManager$5$2(this, request));
        }
        catch(Exception exception)
        {
            this$0.mHandler.post(new NetManager$5$3(this, exception));
            exception.printStackTrace();
        }
    }
}
