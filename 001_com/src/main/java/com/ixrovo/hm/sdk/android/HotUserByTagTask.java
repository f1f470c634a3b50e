/*
 * Runs a paged hot-user-by-tag lookup as a Runnable. The tag id, id type, SnsPageInfo and listener
 * are fixed at construction, and run forwards them unchanged to
 * NetManager.doSnsPageGetHotUserByTagInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class HotUserByTagTask implements Runnable {

    final NetManager netManager;
    final long tagId;
    final int idType;
    final SnsPageInfo pageInfo;
    final OnResponseListener lsn;

    HotUserByTagTask(final NetManager netManager,
                     final long tagId,
                     final int idType,
                     final SnsPageInfo pageInfo,
                     final OnResponseListener lsn) {
        this.netManager = netManager;
        this.tagId = tagId;
        this.idType = idType;
        this.pageInfo = pageInfo;
        this.lsn = lsn;
    }

    @Override
    public void run() {
        // Any exception is routed to handlerRequestException with the same listener, then its
        // trace is printed.
        try {
            netManager.doSnsPageGetHotUserByTagInner(tagId, idType, pageInfo, lsn);
        } catch (Exception e) {
            netManager.handlerRequestException(e, lsn);
            e.printStackTrace();
        }
    }
}
