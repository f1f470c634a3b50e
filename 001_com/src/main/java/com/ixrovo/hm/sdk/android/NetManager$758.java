/*
 * Parses a finished bk request's response into a ConRecommendVO and reports it to the listener as
 * a success, or reports a failure if the JSON is invalid.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.ConRecommendVO;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.bk;
import com.pingan.e.a.b.cd;

import org.json.JSONException;

class NetManager$758 implements Runnable {
    final NetManager netManager;
    final bk request;
    final OnResponseListener listener;

    NetManager$758(NetManager manager, bk request, OnResponseListener listener) {
        this.netManager = manager;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Remains null if getResponse() is null. The parse is then skipped and the listener gets
        // success with null.
        ConRecommendVO conRecommendVO = null;
        if (this.request.getResponse() != null) {
            try {
                conRecommendVO = ConRecommendVO.deserialize(this.request.getResponse().a());
            } catch (org.json.JSONException e) {
                // A parse failure is reported with code 4108 and the exception message. The early
                // return keeps the listener from also getting a success.
                if (this.listener != null) {
                    this.listener.onComplete(false, null, 4108, e.getMessage());
                }
                e.printStackTrace();
                return;
            }
        }
        if (this.listener != null) {
            this.listener.onComplete(true, conRecommendVO, 0, null);
        }
    }
}
