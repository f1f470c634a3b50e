/*
 * Runs the ordered tag-list fetch as a Runnable. run hands the SnsPageInfo paging request and the
 * listener to NetManager.doSnsGetTagListOrderedBySorceInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class TagListOrderedTask implements Runnable {

    final NetManager netManager;
    final SnsPageInfo pageInfo;
    final OnResponseListener lsn;

    TagListOrderedTask(final NetManager netManager,
                       final SnsPageInfo pageInfo,
                       final OnResponseListener lsn) {
        this.netManager = netManager;
        this.pageInfo = pageInfo;
        this.lsn = lsn;
    }

    @Override
    public void run() {
        // Any exception is passed to handlerRequestException with the same listener and then
        // printed, so run never throws.
        try {
            netManager.doSnsGetTagListOrderedBySorceInner(pageInfo, lsn);
        } catch (Exception e) {
            netManager.handlerRequestException(e, lsn);
            e.printStackTrace();
        }
    }
}
