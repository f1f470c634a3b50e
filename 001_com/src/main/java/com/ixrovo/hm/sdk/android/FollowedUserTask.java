/*
 * Runs the followed-user page lookup as a Runnable. run hands the target user id, the SnsPageInfo
 * paging request and the listener to NetManager.doSnsPageGetFollowedUserInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class FollowedUserTask implements Runnable {

    final NetManager netManager;
    final long targetUserId;
    final SnsPageInfo pageInfo;
    final OnResponseListener lsn;

    FollowedUserTask(final NetManager netManager,
                     final long targetUserId,
                     final SnsPageInfo pageInfo,
                     final OnResponseListener lsn) {
        this.netManager = netManager;
        this.targetUserId = targetUserId;
        this.pageInfo = pageInfo;
        this.lsn = lsn;
    }

    @Override
    public void run() {
        // Exceptions from the request are caught and passed to handlerRequestException with the
        // same listener before the trace is printed, so none escape run.
        try {
            netManager.doSnsPageGetFollowedUserInner(targetUserId, pageInfo, lsn);
        } catch (Exception e) {
            netManager.handlerRequestException(e, lsn);
            e.printStackTrace();
        }
    }
}
