/*
 * Converts a finished request's response into an SnsTagInfoList for the listener. run passes
 * req.getResponse().a() to SnsTagInfoList.deserialize. A JSONException yields one failure
 * callback; otherwise one success callback follows.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SnsTagInfoList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.gv;
import com.pingan.e.a.b.je;

import org.json.JSONException;

class TagListResponseTask implements Runnable {

    final NetManager netManager;
    final gv req;
    final OnResponseListener lsn;

    TagListResponseTask(final NetManager netManager,
                        final gv req,
                        final OnResponseListener lsn) {
        this.netManager = netManager;
        this.req = req;
        this.lsn = lsn;
    }

    @Override
    public void run() {
        SnsTagInfoList tagInfoList = null;
        // A null response skips parsing, and the listener still gets success true with a null
        // list.
        if (req.getResponse() != null) {
            try {
                tagInfoList = SnsTagInfoList.deserialize(req.getResponse().a());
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
            lsn.onComplete(true, tagInfoList, 0, null);
        }
    }
}
