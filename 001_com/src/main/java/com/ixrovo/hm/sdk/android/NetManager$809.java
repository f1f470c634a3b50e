/*
 * Reports a network access failure to the listener with code 4099. The message comes from the
 * local_error_network_access_failed string resource through the manager's mContext, resolved when
 * run executes.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$809
  implements Runnable
{
  final NetManager manager;

  final OnResponseListener listener;

  NetManager$809(NetManager manager, OnResponseListener listener)
  {
    this.manager = manager;
    this.listener = listener;
  }

  public void run()
  {
    if (this.listener != null)
      this.listener.onComplete(false, null, 4099, this.manager.mContext.getString(R.string.local_error_network_access_failed));
  }
}
