/*
 * Reports failure with message "failed" when the reply's "result" field is missing or null.
 */
package com.ixrovo.hm.sdk.android;

class NetManager$4$6
  implements Runnable
{
  final NetManager$4 this$1;

  NetManager$4$6(NetManager$4 outer)
  {
    this.this$1 = outer;
  }

  public void run()
  {
    if (this.this$1.listener != null)
      this.this$1.listener.onComplete(false, null, null, null, null, null, -1, "failed");
  }
}
