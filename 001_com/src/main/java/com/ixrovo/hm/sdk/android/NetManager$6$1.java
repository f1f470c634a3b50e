/*
 * Tells the renew-token listener that the renewal succeeded, with code 0 and no message, if a
 * listener exists.
 */
package com.ixrovo.hm.sdk.android;

class NetManager$6$1
  implements Runnable
{
  final NetManager$6 this$1;

  NetManager$6$1(NetManager$6 param6)
  {
    this.this$1 = param6;
  }

  public void run()
  {
    if (this.this$1.val$lsn != null)
    {
      this.this$1.val$lsn.onComplete(true, 0, null);
    }
  }
}
