/*
 * Parses a finished bj request's response into a ConMensesBasicVO and reports it to the listener
 * as a success, or reports a failure if the JSON cannot be parsed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.ConMensesBasicVO;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.bj;
import com.pingan.e.a.b.cc;

import org.json.JSONException;

class NetManager$752 implements Runnable {
    final NetManager netManager;
    final bj request;
    final OnResponseListener listener;

    NetManager$752(NetManager manager, bj request, OnResponseListener listener) {
        this.netManager = manager;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Left null when there is no response, in which case the listener is told of success with
        // null data.
        ConMensesBasicVO conMensesBasicVO = null;
        if (this.request.getResponse() != null) {
            try {
                conMensesBasicVO = ConMensesBasicVO.deserialize(this.request.getResponse().a());
            } catch (org.json.JSONException e) {
                // A JSONException is reported as a failure with the fixed code 4108 and its
                // message. Returning here keeps the success callback from also firing.
                if (this.listener != null) {
                    this.listener.onComplete(false, null, 4108, e.getMessage());
                }
                e.printStackTrace();
                return;
            }
        }
        if (this.listener != null) {
            this.listener.onComplete(true, conMensesBasicVO, 0, null);
        }
    }
}
