/*
 * Runs NetManager's inner multi-booth fetch for one enterprise id and a list of booth codes. Any
 * exception from that call is passed, with the listener, to handlerRequestException, and then its
 * stack trace is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

import java.util.List;

class NetManager$730
  implements Runnable
{
  final NetManager netManager;
  final long enterpriceId;
  final List boothCodes;
  final OnResponseListener listener;

  NetManager$730(NetManager paramNetManager, long paramLong, List paramList, OnResponseListener paramOnResponseListener)
  {
    this.netManager = paramNetManager;
    this.enterpriceId = paramLong;
    this.boothCodes = paramList;
    this.listener = paramOnResponseListener;
  }

  public void run()
  {
    try
    {
      // The boothCodes list reference is passed as captured; this task neither checks it for null
      // or empty nor copies it.
      this.netManager.doGetMultiBoothForEnterpriceInner(this.enterpriceId, this.boothCodes, this.listener);
      return;
    }
    catch (Exception localException)
    {
      this.netManager.handlerRequestException(localException, this.listener);
      localException.printStackTrace();
    }
  }
}
