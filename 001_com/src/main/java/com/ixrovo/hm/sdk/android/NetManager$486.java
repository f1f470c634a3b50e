/*
 * Captures every argument of an order creation: item type and id, activity and exchange codes,
 * address id, quantity, credits to use and mobile number. When run, it forwards them unchanged and
 * in the same order to doCreateOrderInner. Any exception is handed with the listener to
 * handlerRequestException, and its stack trace is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

//createOrder
class NetManager$486 implements Runnable {

    final NetManager netManager;

    final String itemType;
    final long itemId;
    final String activityCode;
    final String exchangeCode;
    final long addressId;
    final int quantity;
    final long useCredits;
    final String mobile;
    final OnResponseListener lsn;

    NetManager$486(NetManager netmanager, String itemType,
                   long itemId,
                   String activityCode,
                   String exchangeCode,
                   long addressId,
                   int quantity,
                   long useCredits,String mobile, OnResponseListener lsn) {
        this.netManager = netmanager;

        this.itemType = itemType;
        this.itemId = itemId;
        this.activityCode = activityCode;
        this.exchangeCode = exchangeCode;
        this.addressId = addressId;
        this.quantity = quantity;
        this.useCredits = useCredits;
        this.mobile = mobile;
        this.lsn = lsn;
    }

    @Override
    public void run() {
        try {
            // The argument order here must match the parameter order of doCreateOrderInner,
            // because two long or two String values swapped would still compile.
            netManager.doCreateOrderInner(itemType,itemId,activityCode,exchangeCode,addressId,quantity,useCredits,mobile,lsn);
        } catch (Exception e) {
            netManager.handlerRequestException(e, lsn);
            e.printStackTrace();
        }
    }
}
