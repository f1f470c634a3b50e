/*
 * Turns a finished request's response into an SnsFollowActionResult and hands it to the listener.
 * run passes req.getResponse().a() to SnsFollowActionResult.deserialize. A JSONException yields
 * one failure callback; otherwise exactly one success callback follows.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SnsFollowActionResult;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.ho;
import com.pingan.e.a.b.ir;

import org.json.JSONException;

class FollowActionResponseHoTask implements Runnable {

    final NetManager netManager;
    final ho req;
    final OnResponseListener lsn;

    FollowActionResponseHoTask(final NetManager netManager,
                               final ho req,
                               final OnResponseListener lsn) {
        this.netManager = netManager;
        this.req = req;
        this.lsn = lsn;
    }

    @Override
    public void run() {
        SnsFollowActionResult followActionResult = null;
        // With no response, parsing is skipped and the listener still gets success true with a
        // null result.
        if (req.getResponse() != null) {
            try {
                followActionResult = SnsFollowActionResult.deserialize(req.getResponse().a());
            } catch (org.json.JSONException e) {
                if (lsn != null) {
                    lsn.onComplete(false, null, 4108, e.getMessage());
                }
                e.printStackTrace();
                // Returning here stops the success callback below from also firing after the 4108
                // failure.
                return;
            }
        }
        if (lsn != null) {
            lsn.onComplete(true, followActionResult, 0, null);
        }
    }
}
