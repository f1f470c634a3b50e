/*
 * Delivers the successful result of an is-full-with-group request to its listener when run.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnIsFullWithGroupListener;
import com.pingan.protocol.api.request.IsFullWithGroupRequest;
import com.pingan.protocol.api.response.BoolResponse;

class NetManager$171 implements Runnable {
	final NetManager this$0;
	final OnIsFullWithGroupListener lsn;
    final IsFullWithGroupRequest req;

	NetManager$171(NetManager manager, OnIsFullWithGroupListener listener, IsFullWithGroupRequest request) {
		this$0 = manager;
        lsn = listener;
        req =  request;
    }

    @Override
	public void run() {
        // A null listener makes the run a no-op. Otherwise the callback gets true, the boolean
        // value from the response, code 0 and a null message.
        if(lsn != null){
            lsn.onComplete((true), (req.getResponse().value), 0, null);
        }
    }
}
