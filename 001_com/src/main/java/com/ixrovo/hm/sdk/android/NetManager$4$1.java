/*
 * Reports an IOException from NetManager$4's request to its listener: failure, all five address
 * fields null, code -1 and the exception's message.
 */
package com.ixrovo.hm.sdk.android;

import java.io.IOException;

class NetManager$4$1
  implements Runnable
{
  final NetManager$4 this$1;
  final IOException val$e;

  NetManager$4$1(NetManager$4 outer, IOException e)
  {
    this.this$1 = outer;
    this.val$e = e;
  }

  public void run()
  {
    if (this.this$1.listener != null)
      this.this$1.listener.onComplete(false, null, null, null, null, null, -1, this.val$e.getMessage());
  }
}
