/*
 * Delivers a notification. When the request holds a response, its a() value is deserialized into
 * NotificationProfile and reported as success with code 0. A JSONException reports failure with
 * null data, code 4108 and the exception message, and returns early.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.NotificationProfile;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.ar;
import com.pingan.e.a.b.ax;

import org.json.JSONException;

// getNotificationByMid
class NetManager$496 implements Runnable {

    final NetManager netManager;
    final ar req;
    final OnResponseListener lsn;

    NetManager$496(NetManager netmanager, ar req, OnResponseListener lsn) {
        this.netManager = netmanager;
        this.req = req;
        this.lsn = lsn;
    }

    @Override
    public void run() {
        NotificationProfile notice = null;
        // With no response there is no parsing, and success is reported with a null notice.
        if(req.getResponse() != null){
            try {
                notice = NotificationProfile.deserialize(req.getResponse().a());
            } catch (JSONException e) {
                if (lsn != null) {
                    lsn.onComplete(false, null, 4108,
                            e.getMessage());
                }
                e.printStackTrace();
                return;
            }
        }
        if(lsn!=null){
            lsn.onComplete(true,notice,0,null );
        }
    }
}
