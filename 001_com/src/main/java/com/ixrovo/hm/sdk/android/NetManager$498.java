/*
 * Runs the add-comment request by handing the captured SnsCommentInfo and the listener to
 * doAddNewCommentToSubjectInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SnsCommentInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

// addNewCommentToSubject
class NetManager$498 implements Runnable {

    final NetManager netManager;
    final SnsCommentInfo snsCommentInfo;
    final OnResponseListener lsn;

    NetManager$498(NetManager netmanager, SnsCommentInfo snsCommentInfo, OnResponseListener lsn) {
        this.netManager = netmanager;
        this.snsCommentInfo = snsCommentInfo;
        this.lsn = lsn;
    }

    @Override
    public void run() {
        try {
            // Any exception is caught so that it never leaves run, and is handed with the listener
            // to handlerRequestException before its stack trace is printed.
            netManager.doAddNewCommentToSubjectInner(snsCommentInfo, lsn);
        } catch (Exception e) {
            netManager.handlerRequestException(e, lsn);
            e.printStackTrace();
        }
    }
}
