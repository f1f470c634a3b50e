/*
 * Calls NetManager's inner system-config fetch with the captured domain and key. Any exception it
 * throws is handed, along with the listener, to handlerRequestException, and then its stack trace
 * is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$721
  implements Runnable
{
  final NetManager netManager;
  final int domain;
  final String key;
  final OnResponseListener listener;

  NetManager$721(NetManager paramNetManager, int paramInt, String paramString, OnResponseListener paramOnResponseListener)
  {
    this.netManager = paramNetManager;
    this.domain = paramInt;
    this.key = paramString;
    this.listener = paramOnResponseListener;
  }

  public void run()
  {
    try
    {
      // domain and key are passed through untouched; this task does no validation of either value.
      this.netManager.doGetNewSystemConfigInner(this.domain, this.key, this.listener);
      return;
    }
    catch (Exception localException)
    {
      this.netManager.handlerRequestException(localException, this.listener);
      localException.printStackTrace();
    }
  }
}
