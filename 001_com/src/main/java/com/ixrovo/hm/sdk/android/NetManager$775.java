/*
 * Runnable that runs the manager's inner multi-booth fetch with the captured booth code list and
 * listener; any Exception goes with the listener to the manager's request-exception handler before
 * its trace is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

import java.util.List;

class NetManager$775
  implements Runnable
{
  final NetManager manager;
  final List boothCodes;
  final OnResponseListener listener;

  NetManager$775(NetManager manager, List boothCodes, OnResponseListener listener)
  {
    this.manager = manager;
    this.boothCodes = boothCodes;
    this.listener = listener;
  }

  public void run()
  {
    try
    {
      this.manager.doGetMultiBoothsInner(this.boothCodes, this.listener);
      return;
    }
    catch (Exception exception)
    {
      this.manager.handlerRequestException(exception, this.listener);
      exception.printStackTrace();
    }
  }
}
