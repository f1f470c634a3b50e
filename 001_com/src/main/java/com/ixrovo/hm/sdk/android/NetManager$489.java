/*
 * Holds the item type, item id and activity code for an exchange order check and, when run, passes
 * them with the listener to doHealthExchangeOrderCheckInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

//healthExchangeOrderCheck
class NetManager$489 implements Runnable {

    final NetManager netManager;
    final String itemType;
    final long itemId;
    final String activityCode;
    final OnResponseListener lsn;
    NetManager$489(NetManager netmanager, String itemType, long itemId, String activityCode,OnResponseListener lsn) {
        this.netManager = netmanager;
        this.itemType = itemType;
        this.itemId = itemId;
        this.activityCode = activityCode;
        this.lsn = lsn;
    }

    @Override
    public void run() {
        try {
            // Exceptions of any type are caught so that none leaves run; each goes with the
            // listener to handlerRequestException.
            netManager.doHealthExchangeOrderCheckInner(itemType,itemId,activityCode,lsn);
        } catch (Exception e) {
            netManager.handlerRequestException(e, lsn);
            e.printStackTrace();
        }
    }
}
