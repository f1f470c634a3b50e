/*
 * Carries the arguments of a search by id and coordinates and, when run, performs it through
 * NetManager.doCompSickSearchInner, passing the listener along so the call can be handed to an
 * executor as a Runnable.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class CompSickSearchRunnable implements Runnable {

    final NetManager netManager;

    final long id;

    final double lng;

    final double lat;

    final int isShowTestAccount;

    final OnResponseListener lsn;

    CompSickSearchRunnable(NetManager netManager, long id, double lng,
            double lat, int isShowTestAccount, OnResponseListener lsn) {
        this.netManager = netManager;
        this.id = id;
        this.lng = lng;
        this.lat = lat;
        this.isShowTestAccount = isShowTestAccount;
        this.lsn = lsn;
    }

    @Override
    public void run() {
        // Any exception from the inner call goes to handlerRequestException with the same listener
        // and is printed, rather than escaping run.
        try {
            netManager.doCompSickSearchInner(id, lng, lat, isShowTestAccount,
                    lsn);
        } catch (Exception e) {
            netManager.handlerRequestException(e, lsn);
            e.printStackTrace();
        }
    }
}
