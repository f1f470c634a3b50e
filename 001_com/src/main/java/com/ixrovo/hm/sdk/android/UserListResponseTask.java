/*
 * Converts a finished request's response into an SnsUserInfoList for the listener. run passes
 * req.getResponse().a() to SnsUserInfoList.deserialize. A JSONException yields one failure
 * callback; otherwise one success callback follows.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SnsUserInfoList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.hi;
import com.pingan.e.a.b.jk;

import org.json.JSONException;

class UserListResponseTask implements Runnable {

    final NetManager netManager;
    final hi req;
    final OnResponseListener lsn;

    UserListResponseTask(final NetManager netManager,
                         final hi req,
                         final OnResponseListener lsn) {
        this.netManager = netManager;
        this.req = req;
        this.lsn = lsn;
    }

    @Override
    public void run() {
        SnsUserInfoList userInfoList = null;
        // A null response skips parsing, and the listener still gets success true with a null
        // list.
        if (req.getResponse() != null) {
            try {
                userInfoList = SnsUserInfoList.deserialize(req.getResponse().a());
            } catch (JSONException e) {
                if (lsn != null) {
                    lsn.onComplete(false, null, 4108, e.getMessage());
                }
                e.printStackTrace();
                // Returning here prevents a second, success callback after the 4108 failure.
                return;
            }
        }
        if (lsn != null) {
            lsn.onComplete(true, userInfoList, 0, null);
        }
    }
}
