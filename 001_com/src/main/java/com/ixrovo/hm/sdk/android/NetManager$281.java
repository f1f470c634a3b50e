/*
 * Turns a finished user-info request into a listener callback: the response payload is parsed into
 * a HealthCenterUserInfo and reported as success with code 0. If the payload is not valid JSON,
 * failure is reported with code 4097 and the parser's message instead.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.HealthCenterUserInfo;
import com.ixrovo.hm.sdk.android.listener.OnGetHealthCenterUserInfoListener;
import com.pingan.net.api.request.NetErrorRetryListener;
import com.pingan.net.api.response.UserInfoResp;

import org.json.JSONException;

class NetManager$281
implements Runnable {
    final NetManager netManager;
    final NetErrorRetryListener req;
    final OnGetHealthCenterUserInfoListener listener;

    NetManager$281(NetManager netManager, NetErrorRetryListener netErrorRetryListener, OnGetHealthCenterUserInfoListener onGetHealthCenterUserInfoListener) {
        this.netManager = netManager;
        this.req = netErrorRetryListener;
        this.listener = onGetHealthCenterUserInfoListener;
    }

    @Override
    public void run() {
        HealthCenterUserInfo healthCenterUserInfo = null;
        // With no response, parsing is skipped and the listener still gets success, with a null
        // info object.
        if (this.req.getResponse() != null) {
            try {
                healthCenterUserInfo = HealthCenterUserInfo.deserialize(this.req.getResponse().getPayload());
            }
            catch (org.json.JSONException e) {
                if (this.listener != null) {
                    this.listener.onComplete(false, null, 4097, e.getMessage());
                }
                e.printStackTrace();
                // Returning here keeps the success callback below from also firing after a parse
                // failure.
                return;
            }
        }
        if (this.listener != null) {
            this.listener.onComplete(true, healthCenterUserInfo, 0, null);
        }
    }
}
