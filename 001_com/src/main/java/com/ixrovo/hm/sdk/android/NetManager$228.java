/*
 * Runs order creation on the owning NetManager with the item, address, quantity, credits, golds
 * and post-payment return URL captured at construction. Any exception from doCreateOrderInner goes
 * to handlerRequestException with the same listener and is then printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnCreateOrderListener;

class NetManager$228
  implements Runnable
{
  final NetManager this$0;
  final long itemId;
  final long addressId;
  final int quantity;
  final long useCredits;
  final long useGolds;
  final String returnUrlAfterPay;
  final OnCreateOrderListener listener;

  /**
   * The four long arguments are itemId, addressId, useCredits and useGolds, in that order. Because
   * they share a type, swapping two of them still compiles.
   */
  NetManager$228(NetManager paramNetManager, long paramLong1, long paramLong2, int paramInt, long paramLong3, long paramLong4, String paramString, OnCreateOrderListener paramOnCreateOrderListener)
  {
    this.this$0 = paramNetManager;
    this.itemId = paramLong1;
    this.addressId = paramLong2;
    this.quantity = paramInt;
    this.useCredits = paramLong3;
    this.useGolds = paramLong4;
    this.returnUrlAfterPay = paramString;
    this.listener = paramOnCreateOrderListener;
  }

  public void run()
  {
    try
    {
      this.this$0.doCreateOrderInner(this.itemId, this.addressId, this.quantity, this.useCredits, this.useGolds, this.returnUrlAfterPay, this.listener);
      return;
    }
    catch (Exception localException)
    {
      this.this$0.handlerRequestException(localException, this.listener);
      localException.printStackTrace();
    }
  }
}
