/*
 * Calls NetManager's inner fetch for several booths by their codes. Any exception thrown there
 * goes with the listener to handlerRequestException, and then its stack trace is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

import java.util.List;

class NetManager$733
  implements Runnable
{
  final NetManager netManager;
  final List boothCodes;
  final OnResponseListener listener;

  NetManager$733(NetManager paramNetManager, List paramList, OnResponseListener paramOnResponseListener)
  {
    this.netManager = paramNetManager;
    this.boothCodes = paramList;
    this.listener = paramOnResponseListener;
  }

  public void run()
  {
    try
    {
      // The list reference is forwarded exactly as given, with no null, empty or duplicate check
      // on the codes.
      this.netManager.doGetMultiBoothsInner(this.boothCodes, this.listener);
      return;
    }
    catch (Exception localException)
    {
      this.netManager.handlerRequestException(localException, this.listener);
      localException.printStackTrace();
    }
  }
}
