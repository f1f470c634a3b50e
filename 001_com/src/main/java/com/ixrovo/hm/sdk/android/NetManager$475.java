/*
 * Delivers a successful module lookup to the listener. If the request holds a response, its a()
 * value is deserialized into a UnicornModuleDto and passed on as success with code 0. If parsing
 * throws a JSONException, the listener instead gets failure, null data, code 4108 and the
 * exception message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.UnicornModuleDto;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.io;
import com.pingan.e.a.b.lx;

import org.json.JSONException;

class NetManager$475 implements Runnable {

    final NetManager netManager;
    final io req;
    final OnResponseListener lsn;

    NetManager$475(NetManager netmanager, io req, OnResponseListener lsn) {
        this.netManager = netmanager;
        this.req = req;
        this.lsn = lsn;
    }

    @Override
    public void run() {
        UnicornModuleDto module = null;
        // With no response, module stays null and success is still reported, with null data.
        if(req.getResponse() != null){
            try {
                module = UnicornModuleDto.deserialize(req.getResponse().a());
            } catch (org.json.JSONException e) {
                if (lsn != null) {
                    lsn.onComplete(false, null, 4108,
                            e.getMessage());
                }
                e.printStackTrace();
                return;
            }
        }
        if(lsn!=null){
            lsn.onComplete(true,module,0,null );
        }
    }
}
