/*
 * Runs the invite-code award request by calling doGetAwardByInviteCodeInner with the captured code
 * and listener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

// getAwardByInviteCode
class NetManager$477 implements Runnable {

    final NetManager netManager;
    final String inviteCode;
    final OnResponseListener lsn;

    NetManager$477(NetManager netmanager, String inviteCode, OnResponseListener lsn) {
        this.netManager = netmanager;
        this.inviteCode = inviteCode;
        this.lsn = lsn;
    }

    @Override
    public void run() {
        try {
            // Any exception, checked or not, is passed with the same listener to
            // handlerRequestException, and then its stack trace is printed.
            netManager.doGetAwardByInviteCodeInner(inviteCode, lsn);
        } catch (Exception e) {
            netManager.handlerRequestException(e, lsn);
            e.printStackTrace();
        }
    }
}
