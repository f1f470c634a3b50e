/*
 * Fetches a recommendation as a Runnable by passing the stored mensesType string and listener to
 * NetManager.doGetRecommendVOInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$757 implements Runnable {
    final NetManager netManager;
    final String mensesType;
    final OnResponseListener listener;

    NetManager$757(NetManager manager, String mensesType, OnResponseListener listener) {
        this.netManager = manager;
        this.mensesType = mensesType;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            this.netManager.doGetRecommendVOInner(this.mensesType, this.listener);
        } catch (Exception e) {
            this.netManager.handlerRequestException(e, this.listener);
            e.printStackTrace();
        }
    }
}
