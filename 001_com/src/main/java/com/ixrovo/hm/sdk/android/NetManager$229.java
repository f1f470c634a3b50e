/*
 * Runs order creation on the owning NetManager by passing one CreateOrderParam object, rather than
 * separate values, to doCreateOrderV2Inner. Any exception goes to handlerRequestException with the
 * same OnCreateOrderListener, and then its stack trace is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.CreateOrderParam;
import com.ixrovo.hm.sdk.android.listener.OnCreateOrderListener;

class NetManager$229
  implements Runnable
{
  final NetManager this$0;
  final CreateOrderParam createOrderParam;
  final OnCreateOrderListener listener;

  NetManager$229(NetManager paramNetManager, CreateOrderParam paramCreateOrderParam, OnCreateOrderListener paramOnCreateOrderListener)
  {
    this.this$0 = paramNetManager;
    this.createOrderParam = paramCreateOrderParam;
    this.listener = paramOnCreateOrderListener;
  }

  public void run()
  {
    try
    {
      this.this$0.doCreateOrderV2Inner(this.createOrderParam, this.listener);
      return;
    }
    catch (Exception localException)
    {
      this.this$0.handlerRequestException(localException, this.listener);
      localException.printStackTrace();
    }
  }
}
