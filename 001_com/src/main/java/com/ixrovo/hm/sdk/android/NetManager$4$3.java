/*
 * Tells NetManager$4's listener the request failed, with message "Got failed", when the reply text
 * was null or empty.
 */
package com.ixrovo.hm.sdk.android;

class NetManager$4$3
  implements Runnable
{
  final NetManager$4 this$1;

  NetManager$4$3(NetManager$4 outer)
  {
    this.this$1 = outer;
  }

  public void run()
  {
    if (this.this$1.listener != null)
      this.this$1.listener.onComplete(false, null, null, null, null, null, -1, "Got failed");
  }
}
