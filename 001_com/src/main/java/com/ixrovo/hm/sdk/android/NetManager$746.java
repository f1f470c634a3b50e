/*
 * Parses a finished bh request's response into a ConHealthRecordVO and reports it as a success, or
 * reports a failure when the JSON is invalid.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.ConHealthRecordVO;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.bh;
import com.pingan.e.a.b.bz;

import org.json.JSONException;

class NetManager$746 implements Runnable {
    final NetManager netManager;
    final bh request;
    final OnResponseListener listener;

    NetManager$746(NetManager manager, bh request, OnResponseListener listener) {
        this.netManager = manager;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Remains null if getResponse() is null. In that case deserialize is skipped and the
        // listener gets success with null data.
        ConHealthRecordVO conHealthRecordVO = null;
        if (this.request.getResponse() != null) {
            try {
                conHealthRecordVO = ConHealthRecordVO.deserialize(this.request.getResponse().a());
            } catch (org.json.JSONException e) {
                // A JSONException becomes a failure callback with code 4108 and the exception
                // message. The early return means the listener hears only the failure, not also a
                // success.
                if (this.listener != null) {
                    this.listener.onComplete(false, null, 4108, e.getMessage());
                }
                e.printStackTrace();
                return;
            }
        }
        if (this.listener != null) {
            this.listener.onComplete(true, conHealthRecordVO, 0, null);
        }
    }
}
