/*
 * Reports a JSONException raised while reading the reply to NetManager$4's listener, as a failure
 * with null address fields, code -1 and its message.
 */
package com.ixrovo.hm.sdk.android;

import org.json.JSONException;

class NetManager$4$7
  implements Runnable
{
  final NetManager$4 this$1;
  final JSONException val$e;

  NetManager$4$7(NetManager$4 outer, JSONException e)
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
