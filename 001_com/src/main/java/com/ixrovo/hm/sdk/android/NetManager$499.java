/*
 * Delivers the newly added comment. A present response has its a() value deserialized into
 * SnsCommentInfo and reported as success with code 0. A JSONException reports failure with null
 * data, code 4108 and the exception message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SnsCommentInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.fz;
import com.pingan.e.a.b.ip;

import org.json.JSONException;

// addNewCommentToSubject
class NetManager$499 implements Runnable {

    final NetManager netManager;
    final fz req;
    final OnResponseListener lsn;

    NetManager$499(NetManager netmanager, fz req, OnResponseListener lsn) {
        this.netManager = netmanager;
        this.req = req;
        this.lsn = lsn;
    }

    @Override
    public void run() {
        SnsCommentInfo comment = null;
        // A null response skips parsing and reports success with a null comment.
        if(req.getResponse() != null){
            try {
                comment = SnsCommentInfo.deserialize(req.getResponse().a());
            } catch (JSONException e) {
                if (lsn != null) {
                    lsn.onComplete(false, null, 4108,
                            e.getMessage());
                }
                e.printStackTrace();
                // Returning keeps the success callback from also firing.
                return;
            }
        }
        if(lsn!=null){
            lsn.onComplete(true,comment,0,null );
        }
    }
}
