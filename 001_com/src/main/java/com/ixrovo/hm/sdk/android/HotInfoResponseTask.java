/*
 * Converts a finished request's response into an SnsHotInfo for the listener. run passes
 * req.getResponse().a() to SnsHotInfo.deserialize. A JSONException gives one failure callback with
 * code 4108 and the exception message; otherwise one success callback follows.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SnsHotInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.gk;
import com.pingan.e.a.b.iu;

import org.json.JSONException;

class HotInfoResponseTask implements Runnable {

    final NetManager netManager;
    final gk req;
    final OnResponseListener lsn;

    HotInfoResponseTask(final NetManager netManager, final gk req, final OnResponseListener lsn) {
        this.netManager = netManager;
        this.req = req;
        this.lsn = lsn;
    }

    @Override
    public void run() {
        SnsHotInfo hotInfo = null;
        // A null response skips parsing, so the listener sees success true with a null SnsHotInfo.
        if (req.getResponse() != null) {
            try {
                hotInfo = SnsHotInfo.deserialize(req.getResponse().a());
            } catch (org.json.JSONException e) {
                if (lsn != null) {
                    lsn.onComplete(false, null, 4108, e.getMessage());
                }
                e.printStackTrace();
                // This return keeps the success callback from firing after a parse failure.
                return;
            }
        }
        if (lsn != null) {
            lsn.onComplete(true, hotInfo, 0, null);
        }
    }
}
